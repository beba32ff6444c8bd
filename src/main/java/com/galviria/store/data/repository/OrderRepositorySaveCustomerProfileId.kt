/*
 * Sends the customer profile id request through the network layer when collected, and a failed
 * call reaches the collector as an exception without emitting.
 */
package com.galviria.store.data.repository

import com.galviria.store.data.model.payment.SaveCustomerProfileIdRequest
import com.galviria.store.data.model.payment.SaveCustomerProfileResponse
import com.galviria.store.data.network.order.OrderNetwork
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun saveCustomerProfileId(data: SaveCustomerProfileIdRequest): Flow<SaveCustomerProfileResponse> = flow {
    emit(OrderNetwork.saveCustomerProfileId(data))
}
