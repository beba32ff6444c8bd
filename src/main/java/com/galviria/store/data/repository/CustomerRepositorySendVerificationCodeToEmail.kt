/*
 * Offers the request to email a verification code as a cold Flow, where collecting it makes the
 * call and emits the result.
 */
package com.galviria.store.data.repository

import com.galviria.store.data.model.customer.SendVerificationCodeToEmailRequest
import com.galviria.store.data.model.customer.SendVerificationCodeToEmailResponse
import com.galviria.store.data.network.customer.CustomerNetwork
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun CustomerRepository.sendVerificationCodeToEmail(data: SendVerificationCodeToEmailRequest): Flow<SendVerificationCodeToEmailResponse> = flow {
    // The call and its emission run in the collector's coroutine context.
    emit(CustomerNetwork.sendVerificationCodeToEmail(data = data))
}
