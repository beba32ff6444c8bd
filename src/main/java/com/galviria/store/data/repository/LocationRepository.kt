/*
 * Sends location updates to LocationNetwork, either by ISO code 2 or by a full location request,
 * each wrapped in a cold flow that runs the call on the IO dispatcher and emits its one response.
 */
package com.galviria.store.data.repository

import com.galviria.store.data.model.location.LocationSetByIsoCode2Request
import com.galviria.store.data.model.location.LocationSetByIsoCode2Response
import com.galviria.store.data.model.location.LocationSetRequest
import com.galviria.store.data.model.location.LocationSetResponse
import com.galviria.store.data.network.location.LocationNetwork
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

object LocationRepository {

    suspend fun setLocationByIsoCode2(data: LocationSetByIsoCode2Request)
            : Flow<LocationSetByIsoCode2Response> =
        flow {
            emit(LocationNetwork.setLocationByIsoCode2(data))
        }.flowOn(Dispatchers.IO)

    /**
     * Nothing is sent until the flow is collected, and each new collection sends the request
     * again.
     */
    suspend fun setLocation(data: LocationSetRequest)
            : Flow<LocationSetResponse> =
        flow {
            emit(LocationNetwork.setLocation(data))
        }.flowOn(Dispatchers.IO)

}
