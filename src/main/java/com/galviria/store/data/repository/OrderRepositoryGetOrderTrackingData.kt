/*
 * Delivers an order's tracking data as a one-item flow, requesting it anew each time the flow is
 * collected.
 */
package com.galviria.store.data.repository

import com.galviria.store.data.model.order.GetOrderTrackingDataResponse
import com.galviria.store.data.network.order.OrderNetwork
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun getOrderTrackingData(orderId: Int): Flow<GetOrderTrackingDataResponse> = flow {
    emit(OrderNetwork.getOrderTrackingData(orderId))
}
