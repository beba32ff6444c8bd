/*
 * Turns CustomerNetwork's reset-password verification into a cold Flow that emits one response per
 * collection.
 */
package com.galviria.store.data.repository

import com.galviria.store.data.model.customer.VerifyResetPasswordRequest
import com.galviria.store.data.model.customer.VerifyResetPasswordResponse
import com.galviria.store.data.network.customer.CustomerNetwork

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun verifyResetPasswordFlow(data: VerifyResetPasswordRequest): Flow<VerifyResetPasswordResponse> =
    flow {
        // With no flowOn, this call runs in the collector's context.
        emit(CustomerNetwork.verifyResetPassword(data))
    }
