/*
 * Handles a report-content response. It shows the server message only on status 100, but removes
 * the reported review from local state whatever the status. isLoading is cleared at the end in
 * every case.
 */
package com.galviria.store.viewmodel.product

import com.galviria.store.data.model.ugc.UgcReportContentResponse
import kotlinx.coroutines.flow.FlowCollector

class ReportContentCollector(private val model: ProductDetailViewModel, private val contentId: Int) :
    FlowCollector<UgcReportContentResponse> {
    override suspend fun emit(value: UgcReportContentResponse) {
            if (value.status == 100) {
                model.showMessage(value.message)
            }

            // 评论立即在本地隐藏
            val updatedReviews = model.productDetailViewStates.reviews.toMutableList()
            updatedReviews.find { it.reviewId == contentId }
                ?.let { targetReview ->
                    updatedReviews.indexOf(targetReview).takeIf {
                        it >= 0
                    }?.let { index ->
                        try {
                            updatedReviews.removeAt(index)
                            // Removing the review and lowering reviewTimes by one happen in the
                            // same copy, so the count and the list change together.
                            model.productDetailViewStates = model.productDetailViewStates.copy(
                                reviews = updatedReviews,
                                reviewTimes = model.productDetailViewStates.reviewTimes - 1
                            )
                        } catch (e: Exception) {
                        }
                    }
                }

            model.productDetailViewStates = model.productDetailViewStates.copy(isLoading = false)
    }
}
