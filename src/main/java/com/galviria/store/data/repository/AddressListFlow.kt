/*
 * Wraps the address list request in a cold flow that emits one response and then completes.
 */
package com.galviria.store.data.repository

import com.galviria.store.data.model.customer.GetAddressesListResponse
import com.galviria.store.data.network.customer.CustomerNetwork
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Each collection repeats the request.
 */
internal fun addressListFlow(): Flow<GetAddressesListResponse> = flow {
    emit(CustomerNetwork.getAddressList())
}
