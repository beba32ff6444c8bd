package com.galviria.store.viewmodel.product

import com.galviria.store.MicApplication
import com.galviria.store.data.model.cart.GetShoppingCartProductsNumResponse
import kotlinx.coroutines.flow.FlowCollector

internal class AddProductToCartCountCollector(private val viewModel: ProductDetailViewModel) :
  FlowCollector<GetShoppingCartProductsNumResponse> {
  override suspend fun emit(value: GetShoppingCartProductsNumResponse) {
    // Negative counts are ignored, so the global and on-screen cart badge keep their last value;
    // zero shows an empty cart.
    if (value.cartProductsNum >= 0) {
      MicApplication.setGlobalShoppingCartSumNum(value.cartProductsNum)
      viewModel.productDetailViewStates = viewModel.productDetailViewStates.copy(
        cartSumNum = value.cartProductsNum
      )
    }
  }
}
