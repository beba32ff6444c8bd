package com.galviria.store.viewmodel.product

import com.galviria.store.MicApplication
import com.galviria.store.data.model.cart.GetShoppingCartProductsNumResponse

import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector for cart count updates.
 */
class CartCountCollector(private val viewModel: ProductDetailViewModel) : FlowCollector<GetShoppingCartProductsNumResponse> {
    override suspend fun emit(response: GetShoppingCartProductsNumResponse) {
        // A negative count is ignored, so the global total and the view state keep their
        // previous value.
        if (response.cartProductsNum >= 0) {
            MicApplication.globalShoppingCartSumNum = response.cartProductsNum
            viewModel.productDetailViewStates = viewModel.productDetailViewStates.copy(
                cartSumNum = response.cartProductsNum
            )
        }
    }
}
