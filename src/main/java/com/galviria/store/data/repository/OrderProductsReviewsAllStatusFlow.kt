/*
 * Fetches reviews of purchased products across all statuses as a cold flow with no parameters.
 */
package com.galviria.store.data.repository

import com.galviria.store.data.model.order.GetOrderProductsReviewsAllStatusResponse
import com.galviria.store.data.network.order.OrderNetwork
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * 購入済商品のレビュー一覧取得（全ステータス）
 */
fun getOrderProductsReviewsAllStatus(): Flow<GetOrderProductsReviewsAllStatusResponse> = flow {
    // Emits once, then completes, and collecting again repeats the request rather than reusing an
    // earlier result.
    emit(OrderNetwork.getOrderProductsReviewsAllStatus())
}
