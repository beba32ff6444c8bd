/*
 * Wraps the address update network call in a saveAddress Flow that emits its one response.
 */
package com.galviria.store.data.repository

import com.galviria.store.data.model.customer.UpdateAddressRequest
import com.galviria.store.data.model.customer.UpdateAddressResponse
import com.galviria.store.data.network.customer.CustomerNetwork
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun CustomerRepository.saveAddress(data: UpdateAddressRequest): Flow<UpdateAddressResponse> = flow {
    // The request object is passed on to the network call as given.
    emit(CustomerNetwork.saveAddress(data = data))
}
