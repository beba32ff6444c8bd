/*
 * Applies a shopping cart response to the cart view model. It first clears whichever busy flag
 * GetShoppingCartOnStart set: isRefreshing for type 2, isLoading otherwise. Only for status 100
 * does it then rebuild the product and combo lists and copy the totals. In that case it also
 * updates the global cart count and reports a cart view to analytics.
 */
package com.galviria.store.viewmodel.cart

import com.galviria.store.MicApplication
import com.galviria.store.data.model.cart.GetShoppingCartResponse
import com.galviria.store.util.GoogleAnalyticsUtil
import kotlinx.coroutines.flow.FlowCollector

class GetShoppingCartCollector(private val type: Int, private val model: CartViewModel): FlowCollector<GetShoppingCartResponse?> {

    override suspend fun emit(value: GetShoppingCartResponse?) {
        // The type must match the one given to GetShoppingCartOnStart, or the flag set there stays
        // on.
        if (type == 2)
            model.cartStates = model.cartStates.copy(
                isRefreshing = false
            )
        else
            model.cartStates = model.cartStates.copy(
                isLoading = false
            )

        // Any other status keeps the previous lists and totals; only the busy flag has been
        // cleared.
        if (value!!.status == 100) {
            // Lists are reset first because each group below is written only when it is non-empty.
            // Without the reset, a group with no items would keep the items from the last load.
            model.cartStates = model.cartStates.copy(
                cartProducts = listOf(),
                cartCombos = listOf(),
                cartProductsOutOfStock = listOf(),
                cartCombosOutOfStock = listOf()
            )

            if (value.cartProducts.isNotEmpty()) {
                // Items are split by sellingStatus. For statuses [3, 0, -1], the 3 goes to the
                // active list, the 0 to out of stock, and the -1 to neither.
                val productsOfActive =
                    value.cartProducts.filter { it.sellingData.sellingStatus > 0 }
                val productsOfInvalid =
                    value.cartProducts.filter { it.sellingData.sellingStatus == 0 }

                if (productsOfActive.isNotEmpty())
                    model.cartStates = model.cartStates.copy(
                        cartProducts = productsOfActive
                    )

                if (productsOfInvalid.isNotEmpty())
                    model.cartStates = model.cartStates.copy(
                        cartProductsOutOfStock = productsOfInvalid
                    )
            }

            // Combos are split exactly as products are.
            if (value.cartCombos.isNotEmpty()) {
                val combosOfActive =
                    value.cartCombos.filter { it.sellingData.sellingStatus > 0 }
                val combosOfInvalid =
                    value.cartCombos.filter { it.sellingData.sellingStatus == 0 }

                if (combosOfActive.isNotEmpty())
                    model.cartStates = model.cartStates.copy(
                        cartCombos = combosOfActive
                    )

                if (combosOfInvalid.isNotEmpty())
                    model.cartStates = model.cartStates.copy(
                        cartCombosOutOfStock = combosOfInvalid
                    )
            }

            model.cartStates = model.cartStates.copy(
                currencySymbol = value.currencySymbol,
                cartSumNum = value.cartSumNum,
                cartSubtotal = value.cartSubtotal,
                cartSubtotalText = value.cartSubtotalText,
                comboSave = value.comboSave,
                comboSaveText = value.comboSaveText,
                retailPrice = value.retailPrice,
                retailPriceText = value.retailPriceText,
            )

            // Runs after the lists and totals are written, so it works on this response's data.
            model.updateAllProductsStatesData()

            MicApplication.globalShoppingCartSumNum = value.cartSumNum

            // Reads cartSumNum back from the state set just above, so it equals value.cartSumNum.
            GoogleAnalyticsUtil.viewCart(model.cartStates.cartSumNum.toLong())
        }
    }
}
