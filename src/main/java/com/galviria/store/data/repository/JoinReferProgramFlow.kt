/*
 * Exposes the refer-program join call as a cold Flow that emits that call's one response.
 */
package com.galviria.store.data.repository

import com.galviria.store.data.model.customer.JoinReferProgramResponse
import com.galviria.store.data.network.customer.CustomerNetwork
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

internal fun joinReferProgramFlow(): Flow<JoinReferProgramResponse> {
    // Each new collector triggers another request.
    return flow {
        emit(CustomerNetwork.joinReferProgram())
    }
}
