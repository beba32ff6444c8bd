/*
 * Wraps the profile request in a cold flow that emits one response and then completes.
 */
package com.galviria.store.data.repository

import com.galviria.store.data.model.customer.GetCustomerProfileResponse
import com.galviria.store.data.network.customer.CustomerNetwork
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Collecting again fetches again.
 */
internal fun customerProfileFlow(): Flow<GetCustomerProfileResponse> = flow {
    emit(CustomerNetwork.getCustomerProfile())
}
