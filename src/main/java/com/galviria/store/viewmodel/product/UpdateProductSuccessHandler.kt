/*
 * Copies the product detail state with isLoading set to true for a product update, which the
 * matching error handler sets back to false.
 */
package com.galviria.store.viewmodel.product

import com.galviria.store.data.model.product.UpdateProductDetailResponse

import kotlinx.coroutines.flow.FlowCollector

internal class UpdateProductSuccessHandler(private val viewModel: ProductDetailViewModel) {

    suspend fun invoke(collector: FlowCollector<UpdateProductDetailResponse>) {
        viewModel.productDetailViewStates =
            viewModel.productDetailViewStates.copy(isLoading = true)
    }
}
