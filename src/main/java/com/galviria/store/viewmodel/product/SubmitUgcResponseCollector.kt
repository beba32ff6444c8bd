/*
 * Folds the result of a user-content submission into the product detail state held by the view
 * model. On status 100 it shows the server message. Depending on ugcStates.ugcType, it may also
 * drop one review from a copy of the review list, decrement reviewTimes and write the new state
 * back. Loading is cleared at the end whatever the status.
 */
package com.galviria.store.viewmodel.product

import com.galviria.store.data.model.product.Review
import com.galviria.store.data.model.ugc.SubmitUgcResponse

import kotlinx.coroutines.flow.FlowCollector

internal class SubmitUgcResponseCollector(
    private val viewModel: ProductDetailViewModel
) : FlowCollector<SubmitUgcResponse> {

    override suspend fun emit(response: SubmitUgcResponse) {

        // Status 100 decides whether the message is shown; the review list is only trimmed
        // below when the status is 100.
        if (response.status == 100) {
            viewModel.showMessage(response.message)
        }

        // A ugcType of 0 or below skips trimming, and values other than 1, 2 or 3 also leave the
        // list alone, so only the message is shown.
        if (response.status == 100 && viewModel.ugcStates.ugcType > 0) {

            val contentId = viewModel.ugcStates.contentId
            val blockedCustomerId = viewModel.ugcStates.blockedCustomerId
            // The current list is copied so the state gets a new list through copy instead of
            // being edited in place.
            val newReviewsList: MutableList<Review> =
                viewModel.productDetailViewStates.reviews.toMutableList()

            // Type 1 matches by review id: with contentId 42, the review whose reviewId is 42
            // goes, and reviewTimes 10 becomes 9.
            if (viewModel.ugcStates.ugcType == 1) {

                // remove the review the content id points at
                val review = newReviewsList.firstOrNull { it.reviewId == contentId }
                review?.let {
                    viewModel.run {
                        newReviewsList.indexOf(it)
                            .takeIf { it >= 0 }
                            ?.let {
                                try {
                                    newReviewsList.removeAt(it)

                                    // The count drops only after a removal succeeds; if nothing
                                    // matches, the list and reviewTimes both stay unchanged.
                                    val currentTimes =
                                        viewModel.productDetailViewStates.reviewTimes - 1

                                    viewModel.productDetailViewStates =
                                        viewModel.productDetailViewStates.copy(
                                            reviews = newReviewsList, reviewTimes = currentTimes
                                        )
                                } catch (_: Exception) {
                                }
                            }
                    }
                }
            } else if (viewModel.ugcStates.ugcType == 2 ||
                viewModel.ugcStates.ugcType == 3
            ) {

                // remove the first review of the blocked customer
                val review = newReviewsList.firstOrNull { it.customerId == blockedCustomerId }
                // One review is removed per response, so any further reviews by the same customer
                // remain in the list.
                review?.let {
                    viewModel.run {
                        newReviewsList.indexOf(it)
                            .takeIf { it >= 0 }
                            ?.let {
                                try {
                                    newReviewsList.removeAt(it)

                                    val currentTimes =
                                        viewModel.productDetailViewStates.reviewTimes - 1

                                    viewModel.productDetailViewStates =
                                        viewModel.productDetailViewStates.copy(
                                            reviews = newReviewsList, reviewTimes = currentTimes
                                        )
                                } catch (_: Exception) {
                                }
                            }
                    }
                }
            }
        }

        // This runs after any trim, so it copies the state that already holds the shortened list
        // and keeps it.
        viewModel.productDetailViewStates =
            viewModel.productDetailViewStates.copy(isLoading = false)
    }
}
