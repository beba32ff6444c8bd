/*
 * Emits the version-check response from CustomerNetwork, built from a request that holds a fixed
 * literal string.
 */
package com.galviria.store.data.repository

import com.galviria.store.data.model.customer.CheckVersionRequest
import com.galviria.store.data.model.customer.CheckVersionResponse
import com.galviria.store.data.network.customer.CustomerNetwork
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<CheckVersionResponse>.emitCheckVersion() {
    // The same hard-coded literal goes out on every call, whatever the caller is.
    val request = CheckVersionRequest("2.14.3")
    emit(CustomerNetwork.checkVersion(request))
}
