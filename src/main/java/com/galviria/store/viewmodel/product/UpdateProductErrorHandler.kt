/*
 * Copies the product detail state with isLoading set to false after a product update error;
 * neither the collector nor the throwable is read.
 */
package com.galviria.store.viewmodel.product

import com.galviria.store.data.model.product.UpdateProductDetailResponse

import kotlinx.coroutines.flow.FlowCollector

internal class UpdateProductErrorHandler(private val viewModel: ProductDetailViewModel) {

    suspend fun invoke(collector: FlowCollector<UpdateProductDetailResponse>, e: Throwable) {
        viewModel.productDetailViewStates =
            viewModel.productDetailViewStates.copy(isLoading = false)
    }

}
