/*
 * Wraps the logoff call in a cold Flow; collecting it performs the call and emits its response.
 */
package com.galviria.store.data.repository

import com.galviria.store.data.model.customer.LogoffResponse
import com.galviria.store.data.network.customer.CustomerNetwork
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

internal fun logoffFlow(): Flow<LogoffResponse> {
    return flow {
        emit(CustomerNetwork.logoff())
    }
}
