/*
 * Turns the review lookup for one order into a single-value flow, and nothing is fetched until
 * collection.
 */
package com.galviria.store.data.repository

import com.galviria.store.data.model.order.GetOrderReviewsResponse
import com.galviria.store.data.network.order.OrderNetwork
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun getOrderReviews(orderId: Int): Flow<GetOrderReviewsResponse> = flow {
    emit(OrderNetwork.getOrderReviews(orderId))
}
