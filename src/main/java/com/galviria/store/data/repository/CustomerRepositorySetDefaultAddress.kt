/*
 * Exposes setting a default address as a cold Flow around one customer network call.
 */
package com.galviria.store.data.repository

import com.galviria.store.data.model.customer.SetDefaultAddressRequest
import com.galviria.store.data.model.customer.SetDefaultAddressResponse
import com.galviria.store.data.network.customer.CustomerNetwork
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun CustomerRepository.setDefaultAddress(data: SetDefaultAddressRequest): Flow<SetDefaultAddressResponse> = flow {
    // The flow completes right after this single emission.
    emit(CustomerNetwork.setDefaultAddress(data = data))
}
