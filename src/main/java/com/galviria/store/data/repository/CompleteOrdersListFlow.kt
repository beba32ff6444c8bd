/*
 * Exposes the completed-orders list call, with status and range, as a cold flow of one response.
 */
package com.galviria.store.data.repository

import com.galviria.store.data.model.order.OrdersListBySearchResponse
import com.galviria.store.data.network.order.OrderNetwork
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * 完了注文のみ一覧表示を取得
 */
fun getCompleteOrdersList(status: Int, range: Int): Flow<OrdersListBySearchResponse> = flow {
    // Both arguments pass through unchanged, and a thrown exception reaches the collector.
    emit(OrderNetwork.getCompleteOrdersList(status, range))
}
