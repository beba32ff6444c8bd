/*
 * Turns a login request into a Flow that, when collected, sends the request and emits the single
 * response.
 */
package com.galviria.store.data.repository

import com.galviria.store.data.model.customer.LoginRequest
import com.galviria.store.data.model.customer.LoginResponse
import com.galviria.store.data.network.customer.CustomerNetwork
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

internal fun loginFlow(data: LoginRequest): Flow<LoginResponse> {
    return flow {
        // A throwing call fails the collection.
        emit(CustomerNetwork.login(data))
    }
}
