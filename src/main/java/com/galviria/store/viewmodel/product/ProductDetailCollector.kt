/*
 * Sets the loading flag in the view state and emits nothing, because the collector it receives is
 * never used.
 */
package com.galviria.store.viewmodel.product

import com.galviria.store.data.model.product.ProductDetailResponse
import kotlinx.coroutines.flow.FlowCollector

internal class ProductDetailCollector(
    private val viewModel: ProductDetailViewModel
) {
    suspend operator fun invoke(collector: FlowCollector<ProductDetailResponse>) {
        viewModel.productDetailViewStates =
            viewModel.productDetailViewStates.copy(isLoading = true)
    }
}
