/*
 * Wraps the avatar image submission call in a cold Flow that emits one response each time it is
 * collected.
 */
package com.galviria.store.data.repository

import com.galviria.store.data.model.customer.SubmitCustomerAvatarImageRequest
import com.galviria.store.data.model.customer.SubmitCustomerAvatarImageResponse
import com.galviria.store.data.network.customer.CustomerNetwork
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun CustomerRepository.submitCustomerAvatatImage(data: SubmitCustomerAvatarImageRequest): Flow<SubmitCustomerAvatarImageResponse> = flow {
    // Callers use submitCustomerAvatatImage on a CustomerRepository, and the request goes to
    // CustomerNetwork.submitCustomerAvatarImage as given.
    emit(CustomerNetwork.submitCustomerAvatarImage(data = data))
}
