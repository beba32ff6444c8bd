/*
 * Wraps the Google login call in a cold flow that emits the one LoginResponse from
 * CustomerNetwork.
 */
package com.galviria.store.data.repository

import com.galviria.store.data.model.customer.GoogleLoginRequest
import com.galviria.store.data.model.customer.LoginResponse
import com.galviria.store.data.network.customer.CustomerNetwork
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun submitGoogleLoginData(data: GoogleLoginRequest) :Flow<LoginResponse> = flow{
    // Any exception from the network call ends the flow and reaches the collector, so no value is
    // emitted.
    emit(CustomerNetwork.submitGoogleLoginData(data))
}
