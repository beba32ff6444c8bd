/*
 * Turns the profile update into a cold flow. The request reaches CustomerNetwork only when the
 * flow is collected, and the one response is emitted.
 */
package com.galviria.store.data.repository

import com.galviria.store.data.model.customer.UpdateCustomerProfileRequest
import com.galviria.store.data.model.customer.UpdateCustomerProfileResponse
import com.galviria.store.data.network.customer.CustomerNetwork
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun updateCustomerProfile(data: UpdateCustomerProfileRequest) :Flow<UpdateCustomerProfileResponse> = flow{
    // A second collection of the same flow sends the update again.
    emit(CustomerNetwork.updateCustomerProfile(data))
}
