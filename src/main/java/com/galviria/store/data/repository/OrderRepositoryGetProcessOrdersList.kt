/*
 * Runs the parameterless process-orders-list request inside a cold flow that emits the response
 * once per collection.
 */
package com.galviria.store.data.repository

import com.galviria.store.data.model.order.OrdersListResponse
import com.galviria.store.data.network.order.OrderNetwork
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun getProcessOrdersList(): Flow<OrdersListResponse> = flow {
    emit(OrderNetwork.getProcessOrdersList())
}
