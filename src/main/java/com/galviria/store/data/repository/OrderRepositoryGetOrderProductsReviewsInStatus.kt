/*
 * Exposes one network request as a cold flow, so the request runs only when a collector starts
 * collecting.
 */
package com.galviria.store.data.repository

import com.galviria.store.data.model.order.GetOrderProductsReviewsInStatusResponse
import com.galviria.store.data.network.order.OrderNetwork
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun getOrderProductsReviewsInStatus(status: Int, page: Int, perPage: Int): Flow<GetOrderProductsReviewsInStatusResponse> = flow {
    // The status, page and perPage arguments pass through unchanged.
    emit(OrderNetwork.getOrderProductsReviewsInStatus(status, page, perPage))
}
