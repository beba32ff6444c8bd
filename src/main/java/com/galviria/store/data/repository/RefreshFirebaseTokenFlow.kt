/*
 * Sends a Firebase token refresh request through a cold Flow that emits the single response.
 */
package com.galviria.store.data.repository

import com.galviria.store.data.model.customer.RefreshFirebaseTokeRequest
import com.galviria.store.data.model.customer.RefreshFirebaseTokenResponse
import com.galviria.store.data.network.customer.CustomerNetwork
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

internal fun refreshFirebaseTokenFlow(data: RefreshFirebaseTokeRequest): Flow<RefreshFirebaseTokenResponse> {
    return flow {
        // An exception from the call is not caught here and reaches the collector.
        emit(CustomerNetwork.refreshFirebaseToken(data))
    }
}
