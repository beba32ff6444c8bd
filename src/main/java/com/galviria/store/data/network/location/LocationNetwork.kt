/*
 * Thin suspend wrappers that send location changes to the server through a shared Retrofit
 * LocationService proxy.
 */
package com.galviria.store.data.network.location

import com.galviria.store.data.model.location.LocationSetByIsoCode2Request
import com.galviria.store.data.model.location.LocationSetByIsoCode2Response
import com.galviria.store.data.model.location.LocationSetRequest
import com.galviria.store.data.model.location.LocationSetResponse
import com.galviria.store.data.network.ServiceCreator

object LocationNetwork {
    /**
     * Created once, on first access to the object, and reused by both calls; neither wrapper
     * catches errors, so failures reach the caller.
     */
    private val service = ServiceCreator.create(LocationService::class.java)

    suspend fun setLocationByIsoCode2(
        data: LocationSetByIsoCode2Request
    ): LocationSetByIsoCode2Response {
        return service.setLocationByIsoCode2(data)
    }

    suspend fun setLocation(data: LocationSetRequest): LocationSetResponse {
        return service.setLocation(data)
    }
}
