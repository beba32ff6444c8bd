/*
 * Turns CustomerNetwork's email verification-code check into a cold Flow that emits one response
 * each time it is collected.
 */
package com.galviria.store.data.repository

import com.galviria.store.data.model.customer.VerifyEmailWithVerificationCodeRequest
import com.galviria.store.data.model.customer.VerifyEmailWithVerificationCodeResponse
import com.galviria.store.data.network.customer.CustomerNetwork

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun verifyEmailWithVerificationCodeFlow(data: VerifyEmailWithVerificationCodeRequest): Flow<VerifyEmailWithVerificationCodeResponse> =
    flow {
        // With no flowOn, the request runs on whatever dispatcher the collector uses.
        emit(CustomerNetwork.verifyEmailWithVerificationCode(data))
    }
