/*
 * Wraps the review submission call in a cold Flow that emits its one response when collected.
 */
package com.galviria.store.data.repository

import com.galviria.store.data.model.order.SubmitOrderProductReviewRequest
import com.galviria.store.data.model.order.SubmitOrderProductReviewResponse
import com.galviria.store.data.network.order.OrderNetwork
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Submits a product review and emits the network response.
 */
fun submitOrderProductReview(data: SubmitOrderProductReviewRequest): Flow<SubmitOrderProductReviewResponse> = flow {
    // Each new collection repeats the call, and any exception it throws propagates to the
    // collector.
    emit(OrderNetwork.submitOrderProductReview(data))
}
