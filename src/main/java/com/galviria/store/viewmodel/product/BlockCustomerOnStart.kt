/*
 * Start callback for a block-customer flow. It only sets the view model's loading flag; the
 * collector is unused, so nothing is emitted.
 */
package com.galviria.store.viewmodel.product

import com.galviria.store.data.model.ugc.UgcBlockCustomerResponse
import kotlinx.coroutines.flow.FlowCollector

internal class BlockCustomerOnStart(private val viewModel: ProductDetailViewModel) {
  suspend operator fun invoke(collector: FlowCollector<UgcBlockCustomerResponse>) {
    viewModel.productDetailViewStates = viewModel.productDetailViewStates.copy(
      isLoading = true
    )
  }
}
