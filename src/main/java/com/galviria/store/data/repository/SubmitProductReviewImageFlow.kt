/*
 * Turns the review image submission call into a cold Flow whose only emission is the returned
 * response.
 */
package com.galviria.store.data.repository

import com.galviria.store.data.model.order.SubmitProductReviewImageRequest
import com.galviria.store.data.model.order.SubmitProductReviewImageResponse
import com.galviria.store.data.network.order.OrderNetwork
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Submits a product review image and emits the network response.
 */
fun submitProductReviewImage(data: SubmitProductReviewImageRequest): Flow<SubmitProductReviewImageResponse> = flow {
    // Nothing is sent until collection, collecting twice sends twice, and errors surface at the
    // collector.
    emit(OrderNetwork.submitProductReviewImage(data))
}
