/*
 * Submits an order creation request as a cold flow that emits one response and completes.
 */
package com.galviria.store.data.repository

import com.galviria.store.data.model.order.CreateOrderRequest
import com.galviria.store.data.model.order.CreateOrderResponse
import com.galviria.store.data.network.order.OrderNetwork
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * 注文を作成
 */
fun createOrder(data: CreateOrderRequest): Flow<CreateOrderResponse> = flow {
    // The call runs when the flow is collected, in the collector's context, and runs again if the
    // flow is collected again.
    emit(OrderNetwork.createOrder(data))
}
