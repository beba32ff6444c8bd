/*
 * Error callback for a block-customer flow. It ignores both the collector and the error and only
 * clears the view model's loading flag.
 */
package com.galviria.store.viewmodel.product

import com.galviria.store.data.model.ugc.UgcBlockCustomerResponse
import kotlinx.coroutines.flow.FlowCollector

internal class BlockCustomerOnError(private val viewModel: ProductDetailViewModel) {
  suspend operator fun invoke(collector: FlowCollector<UgcBlockCustomerResponse>, e: Throwable) {
    viewModel.productDetailViewStates = viewModel.productDetailViewStates.copy(
      isLoading = false
    )
  }
}
