/*
 * Exposes registration with a verification code as a cold Flow that holds one response from the
 * customer network layer.
 */
package com.galviria.store.data.repository

import com.galviria.store.data.model.customer.RegisterResponse
import com.galviria.store.data.model.customer.RegisterWithVerificationCodeRequest
import com.galviria.store.data.network.customer.CustomerNetwork
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun CustomerRepository.registerWithVerificationCode(data: RegisterWithVerificationCodeRequest): Flow<RegisterResponse> = flow {
    // Any exception thrown by this call is not caught here and reaches the collector.
    emit(CustomerNetwork.registerWithVerificationCode(data = data))
}
