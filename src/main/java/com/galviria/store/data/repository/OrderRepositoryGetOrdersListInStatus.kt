/*
 * Sends the given request object through the network layer on each collection and emits its
 * response as the flow's single value.
 */
package com.galviria.store.data.repository

import com.galviria.store.data.model.order.GetOrdersListInStatusRequest
import com.galviria.store.data.model.order.GetOrdersListInStatusResponse
import com.galviria.store.data.network.order.OrderNetwork
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun getOrdersListInStatus(data: GetOrdersListInStatusRequest): Flow<GetOrdersListInStatusResponse> = flow {
    emit(OrderNetwork.getOrdersListInStatus(data))
}
