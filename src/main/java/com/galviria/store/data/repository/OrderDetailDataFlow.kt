/*
 * Fetches detail data for one order id as a cold flow.
 */
package com.galviria.store.data.repository

import com.galviria.store.data.model.order.OrderDetailResponse
import com.galviria.store.data.network.order.OrderNetwork
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * 注文詳細データを取得
 */
fun getOrderDetailData(orderId: Int): Flow<OrderDetailResponse> = flow {
    // One response is emitted per collection, and exceptions from the call reach the collector.
    emit(OrderNetwork.getOrderDetailData(orderId))
}
