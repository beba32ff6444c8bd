/*
 * Turns the password reset with a verification code into a cold Flow that emits one response and
 * then completes.
 */
package com.galviria.store.data.repository

import com.galviria.store.data.model.customer.ResetPasswordWithVerificationCodeRequest
import com.galviria.store.data.model.customer.ResetPasswordWithVerificationCodeResponse
import com.galviria.store.data.network.customer.CustomerNetwork
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun CustomerRepository.resetPasswordWithVerificationCode(data: ResetPasswordWithVerificationCodeRequest): Flow<ResetPasswordWithVerificationCodeResponse> = flow {
    // Nothing is sent until a collector starts the flow, so collecting it twice sends the request
    // twice.
    emit(CustomerNetwork.resetPasswordWithVerificationCode(data = data))
}
