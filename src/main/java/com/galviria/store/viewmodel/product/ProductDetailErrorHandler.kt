/*
 * On any error from the product detail flow, this clears the loading flag and drops the error
 * without emitting anything.
 */
package com.galviria.store.viewmodel.product

import com.galviria.store.data.model.product.ProductDetailResponse
import kotlinx.coroutines.flow.FlowCollector

internal class ProductDetailErrorHandler(
    private val viewModel: ProductDetailViewModel
) {
    suspend operator fun invoke(collector: FlowCollector<ProductDetailResponse>, e: Throwable) {
        viewModel.productDetailViewStates =
            viewModel.productDetailViewStates.copy(isLoading = false)
    }
}
