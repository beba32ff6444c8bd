/*
 * Wraps the customer registration network call in a cold Flow that emits its single response.
 */
package com.galviria.store.data.repository

import com.galviria.store.data.model.customer.RegisterRequest
import com.galviria.store.data.model.customer.RegisterResponse
import com.galviria.store.data.network.customer.CustomerNetwork
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun CustomerRepository.register(data: RegisterRequest): Flow<RegisterResponse> = flow {
    // The call runs only when the flow is collected, and again on each collection.
    emit(CustomerNetwork.register(data = data))
}
