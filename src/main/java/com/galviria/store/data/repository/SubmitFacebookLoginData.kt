/*
 * Wraps the Facebook login call in a cold flow that emits the one LoginResponse returned by
 * CustomerNetwork.
 */
package com.galviria.store.data.repository

import com.galviria.store.data.model.customer.FacebookLoginRequest
import com.galviria.store.data.model.customer.LoginResponse
import com.galviria.store.data.network.customer.CustomerNetwork
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun submitFacebookLoginData(data: FacebookLoginRequest) :Flow<LoginResponse> = flow{
    // Nothing is sent until the flow is collected, and each new collection sends the request
    // again.
    emit(CustomerNetwork.submitFacebookLoginData(data))
}
