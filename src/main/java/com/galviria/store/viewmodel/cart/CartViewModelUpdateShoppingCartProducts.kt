/*
 * Sends a cart update to CartRepository in viewModelScope and rebuilds cartStates from the
 * responses. The loading flag turns on when collection starts and off after an error or after each
 * response. Only a response with status 100 replaces the product and combo lists, splitting each
 * into available and out-of-stock, then copies totals and price texts and publishes the item count
 * to MicApplication.
 */
package com.galviria.store.viewmodel.cart

import androidx.lifecycle.viewModelScope
import com.galviria.store.MicApplication
import com.galviria.store.data.model.cart.UpdateShoppingCartProductRequest
import com.galviria.store.data.repository.CartRepository
import com.galviria.store.util.commonCatch
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

fun CartViewModel.updateShoppingCartProducts(updateData: UpdateShoppingCartProductRequest) {
    viewModelScope.launch {
        CartRepository.updateShoppingCartProducts(updateData)
            .onStart { cartUpdateOnStart(this@updateShoppingCartProducts) }
            .commonCatch(showMessage) { cartUpdateError(this@updateShoppingCartProducts) }
            .collect { response ->
                if (response.status == 100) {
                    // All four lists are cleared first because the steps below assign a list only
                    // when its filtered result is non-empty; without this, an item missing from
                    // the response would stay in the old list.
                    cartStates = cartStates.copy(
                        cartProducts = emptyList(),
                        cartProductsOutOfStock = emptyList(),
                        cartCombos = emptyList(),
                        cartCombosOutOfStock = emptyList()
                    )

                    if (response.cartProducts.isNotEmpty()) {
                        // Status above 0 counts as available and exactly 0 as out of stock, so a
                        // negative status lands in neither list: statuses 2, 0 and -1 give one
                        // available, one out-of-stock and one dropped item.
                        val available = response.cartProducts.filter { it.sellingData.sellingStatus > 0 }
                        val unavailable = response.cartProducts.filter { it.sellingData.sellingStatus == 0 }
                        if (available.isNotEmpty()) cartStates = cartStates.copy(cartProducts = available)
                        if (unavailable.isNotEmpty()) cartStates = cartStates.copy(cartProductsOutOfStock = unavailable)
                    }

                    if (response.cartCombos.isNotEmpty()) {
                        // Combos use the same split as products.
                        val availableCombos = response.cartCombos.filter { it.sellingData.sellingStatus > 0 }
                        val unavailableCombos = response.cartCombos.filter { it.sellingData.sellingStatus == 0 }
                        if (availableCombos.isNotEmpty()) cartStates = cartStates.copy(cartCombos = availableCombos)
                        if (unavailableCombos.isNotEmpty()) cartStates = cartStates.copy(cartCombosOutOfStock = unavailableCombos)
                    }

                    cartStates = cartStates.copy(
                        cartSumNum = response.cartSumNum,
                        cartSubtotal = response.cartSubtotal,
                        cartSubtotalText = response.cartSubtotalText,
                        comboSave = response.comboSave,
                        comboSaveText = response.comboSaveText,
                        retailPrice = response.retailPrice,
                        retailPriceText = response.retailPriceText,
                        currencySymbol = response.currencySymbol
                    )
                    MicApplication.globalShoppingCartSumNum = response.cartSumNum
                    // Called only after cartStates holds the new response.
                    updateAllProductsStatesData()
                }
                // Runs for every response, whatever its status, so loading ends even when the
                // lists are left unchanged.
                cartStates = cartStates.copy(isLoading = false)
            }
    }
}

private fun cartUpdateOnStart(viewModel: CartViewModel) {
    viewModel.cartStates = viewModel.cartStates.copy(isLoading = true)
}

private fun cartUpdateError(viewModel: CartViewModel) {
    viewModel.cartStates = viewModel.cartStates.copy(isLoading = false)
}
