/*
 * Handles each add-combo-to-cart response. It clears the view model's loading flag, refreshes the
 * cart count through CartCountCollector, shows a message with the number of products added, and
 * sends an add-to-cart analytics event built from the combo and quantity passed to the
 * constructor.
 */
package com.galviria.store.viewmodel.product

import com.galviria.store.MicApplication
import com.galviria.store.R
import com.galviria.store.data.model.cart.AddToCartResponse
import com.galviria.store.data.model.google.AnalyticsProductItem
import com.galviria.store.data.model.product.CombosItem
import com.galviria.store.data.repository.CartRepository
import com.galviria.store.util.GoogleAnalyticsUtil

import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector for add combo to cart flow.
 */
class AddComboToCartCollector(
    private val viewModel: ProductDetailViewModel,
    private val combo: CombosItem,
    private val comboQty: Int
) : FlowCollector<AddToCartResponse> {
    override suspend fun emit(response: AddToCartResponse) {
        viewModel.productDetailViewStates = viewModel.productDetailViewStates.copy(
            isLoading = false
        )
        // collect suspends until this flow completes, so the message and tracking below run only
        // after the count update.
        CartRepository.getShoppingCartProductsNum().collect(CartCountCollector(viewModel))

        // Passing "%s" as the resource argument keeps a placeholder in the text, which
        // String.format then fills, so a count of 3 appears as "3".
        val message = String.format(
            MicApplication.context.getString(R.string.text_add_products_to_cart, "%s"),
            response.addToCartProductsNum.toString()
        )
        viewModel.showMessage(message)

        // Tracking for Add To Cart event (Combo).
        val product = listOf(
            AnalyticsProductItem(
                productSku = combo.comboId.toString(),
                productName = "combo ${combo.comboId}",
                price = combo.comboProductsSalePrice,
                qty = comboQty.toLong(),
                discount = combo.comboDiscount,
                currency = MicApplication.globalCurrency
            )
        )

        // Sends one analytics item, with the combo id used as both SKU and name.
        GoogleAnalyticsUtil.addToCart(product)
    }
}
