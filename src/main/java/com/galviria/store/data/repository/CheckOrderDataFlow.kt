/*
 * Wraps the order check call for one order id in a cold flow.
 */
package com.galviria.store.data.repository

import com.galviria.store.data.model.order.CheckOrderDataResponse
import com.galviria.store.data.network.order.OrderNetwork
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * 注文データを確認する
 */
fun checkOrderData(orderId: Int): Flow<CheckOrderDataResponse> = flow {
    // Runs again on each collection, emits one response, then completes.
    emit(OrderNetwork.checkOrderData(orderId))
}
