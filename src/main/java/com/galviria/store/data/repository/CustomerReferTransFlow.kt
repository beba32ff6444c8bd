/*
 * Wraps the getCustomerReferTrans request in a cold flow that emits one response and then
 * completes.
 */
package com.galviria.store.data.repository

import com.galviria.store.data.model.customer.GetCustomerReferTransResponse
import com.galviria.store.data.network.customer.CustomerNetwork
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Each collector triggers its own request.
 */
internal fun customerReferTransFlow(): Flow<GetCustomerReferTransResponse> = flow {
    emit(CustomerNetwork.getCustomerReferTrans())
}
