/*
 * Wraps the getCustomerMembership request in a cold flow that emits a single response and then
 * completes.
 */
package com.galviria.store.data.repository

import com.galviria.store.data.model.customer.GetCustomerMembershipResponse
import com.galviria.store.data.network.customer.CustomerNetwork
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Errors from the request reach the collector.
 */
internal fun customerMembershipFlow(): Flow<GetCustomerMembershipResponse> = flow {
    emit(CustomerNetwork.getCustomerMembership())
}
