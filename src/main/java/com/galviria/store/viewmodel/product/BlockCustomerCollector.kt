package com.galviria.store.viewmodel.product

import com.galviria.store.data.model.ugc.UgcBlockCustomerResponse
import kotlinx.coroutines.flow.FlowCollector

internal class BlockCustomerCollector(
    private val viewModel: ProductDetailViewModel,
    private val blockedCustomerId: Int
) : FlowCollector<UgcBlockCustomerResponse> {
    /**
     * Runs for every response: the message and the review removal happen only on status 100, but
     * the loading reset happens whatever the status.
     */
    override suspend fun emit(value: UgcBlockCustomerResponse) {
        if (value.status == 100) {
            val msg = value.message
            viewModel.showMessage(msg)
        }
        // Drop the blocked customer's review from the list shown
        val updated = viewModel.productDetailViewStates.reviews.toMutableList()
        val targetId = blockedCustomerId
        // Only the first review whose customerId matches is removed, and reviewTimes drops by
        // exactly one.
        val target = updated.firstOrNull { it.customerId == targetId }
        if (value.status == 100 && target != null) {
            val index = updated.indexOf(target)
            if (index >= 0) {
                try {
                    updated.removeAt(index)
                    viewModel.productDetailViewStates = viewModel.productDetailViewStates.copy(
                        reviews = updated,
                        reviewTimes = viewModel.productDetailViewStates.reviewTimes - 1
                    )
                } catch (e: Exception) {
                }
            }
        }
        // Loading is cleared last, so it also ends when no matching review was found.
        viewModel.productDetailViewStates =
            viewModel.productDetailViewStates.copy(isLoading = false)
    }
}
