/*
 * Copies the product detail state with isLoading set to true for a combo update; the collector
 * argument is not read.
 */
package com.galviria.store.viewmodel.product

import com.galviria.store.data.model.product.UpdateComboResponse

import kotlinx.coroutines.flow.FlowCollector

internal class UpdateComboSuccessHandler(private val viewModel: ProductDetailViewModel) {

    suspend fun invoke(collector: FlowCollector<UpdateComboResponse>) {
        viewModel.productDetailViewStates =
            viewModel.productDetailViewStates.copy(isLoading = true)
    }
}
