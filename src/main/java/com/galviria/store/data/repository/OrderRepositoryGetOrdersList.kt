/*
 * Wraps the paged order-list request in a flow, and status, page and perPage reach the network
 * layer unchanged.
 */
package com.galviria.store.data.repository

import com.galviria.store.data.model.order.GetOrdersListResponse
import com.galviria.store.data.network.order.OrderNetwork
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun getOrdersList(status: Int, page: Int, perPage: Int): Flow<GetOrdersListResponse> = flow {
    emit(OrderNetwork.getOrdersList(status, page, perPage))
}
