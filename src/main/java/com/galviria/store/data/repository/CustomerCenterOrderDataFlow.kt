/*
 * Fetches order data for the customer center with no arguments, in a cold flow that emits once.
 */
package com.galviria.store.data.repository

import com.galviria.store.data.model.order.GetCustomerCenterOrderDataResponse
import com.galviria.store.data.network.order.OrderNetwork
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * カスタマーセンター用注文データ取得
 */
fun getCustomerCenterOrderData(): Flow<GetCustomerCenterOrderDataResponse> = flow {
    // Each collector triggers its own fetch, and no result is cached here.
    emit(OrderNetwork.getCustomerCenterOrderData())
}
