/*
 * Handles an add-to-cart response with steps that run in order inside emit. It clears the loading
 * flag and collects a second repository flow to refresh the cart count. Then it shows a message
 * with the added quantity and logs an analytics add-to-cart event built from the current view
 * state.
 */
package com.galviria.store.viewmodel.product

import com.galviria.store.MicApplication
import com.galviria.store.R
import com.galviria.store.data.model.cart.AddToCartResponse
import com.galviria.store.data.model.google.AnalyticsProductItem
import com.galviria.store.data.repository.CartRepository
import com.galviria.store.util.GoogleAnalyticsUtil
import kotlinx.coroutines.flow.FlowCollector

internal class AddProductToCartResponseCollector(private val viewModel: ProductDetailViewModel) :
  FlowCollector<AddToCartResponse> {
  override suspend fun emit(value: AddToCartResponse) {
    viewModel.productDetailViewStates = viewModel.productDetailViewStates.copy(
      isLoading = false
    )

    CartRepository.getShoppingCartProductsNum()
      .collect(AddProductToCartCountCollector(viewModel))
    // The resource is fetched with a literal "%s" argument so the placeholder survives.
    // String.format then fills it with the added count.
    viewModel.showMessage(
      String.format(
        MicApplication.context.getString(
          R.string.text_add_products_to_cart,
          "%s"
        ), value.addToCartProductsNum.toString()
      )
    )

    val products = listOf(
      AnalyticsProductItem(
        productSku = viewModel.productDetailViewStates.productSku,
        productName = viewModel.productDetailViewStates.productName,
        price = viewModel.productDetailViewStates.salePrice,
        qty = viewModel.productDetailViewStates.qty.toLong(),
        currency = MicApplication.getGlobalCurrency()
      )
    )
    GoogleAnalyticsUtil.addToCart(products)
  }
}
