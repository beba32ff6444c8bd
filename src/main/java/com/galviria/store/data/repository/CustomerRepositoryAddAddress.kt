/*
 * Lets a flow builder forward an add-address request to CustomerNetwork and emit the one response
 * it returns to the collector.
 */
package com.galviria.store.data.repository

import com.galviria.store.data.model.customer.CreateAddressRequest
import com.galviria.store.data.model.customer.CreateAddressResponse
import com.galviria.store.data.network.customer.CustomerNetwork
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<CreateAddressResponse>.emitAddAddress(data: CreateAddressRequest) {
    emit(CustomerNetwork.addAddress(data))
}
