/*
 * Loads the zones for a country id through a cold Flow that emits one response per collection.
 */
package com.galviria.store.data.repository

import com.galviria.store.data.model.customer.ZonesResponse
import com.galviria.store.data.network.customer.CustomerNetwork
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

internal fun zonesFlow(countryId: Int): Flow<ZonesResponse> {
    return flow {
        emit(CustomerNetwork.getZones(countryId))
    }
}
