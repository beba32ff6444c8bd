/*
 * Copies the product detail state with isLoading set to false after a combo update error; neither
 * the collector nor the throwable is read.
 */
package com.galviria.store.viewmodel.product

import com.galviria.store.data.model.product.UpdateComboResponse

import kotlinx.coroutines.flow.FlowCollector

internal class UpdateComboErrorHandler(private val viewModel: ProductDetailViewModel) {

    suspend fun invoke(collector: FlowCollector<UpdateComboResponse>, e: Throwable) {
        viewModel.productDetailViewStates =
            viewModel.productDetailViewStates.copy(isLoading = false)
    }

}
