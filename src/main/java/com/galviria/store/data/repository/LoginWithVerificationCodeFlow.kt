/*
 * Logs in with a verification-code request through a cold Flow that emits one response per
 * collection.
 */
package com.galviria.store.data.repository

import com.galviria.store.data.model.customer.LoginResponse
import com.galviria.store.data.model.customer.LoginWithVerificationCodeRequest
import com.galviria.store.data.network.customer.CustomerNetwork
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

internal fun loginWithVerificationCodeFlow(data: LoginWithVerificationCodeRequest): Flow<LoginResponse> {
    return flow {
        // The same request object is passed on every collection.
        emit(CustomerNetwork.loginWithVerificationCode(data))
    }
}
