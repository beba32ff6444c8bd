/*
 * Retrofit interface for two location PUT endpoints, each sending its request object as the body
 * and suspending until the decoded response arrives.
 */
package com.galviria.store.data.network.location

import com.galviria.store.data.model.location.LocationSetByIsoCode2Request
import com.galviria.store.data.model.location.LocationSetByIsoCode2Response
import com.galviria.store.data.model.location.LocationSetRequest
import com.galviria.store.data.model.location.LocationSetResponse
import retrofit2.http.Body
import retrofit2.http.PUT

interface LocationService {
    @PUT("location/set/iso_code_2")
    suspend fun setLocationByIsoCode2(
        @Body data: LocationSetByIsoCode2Request
    ): LocationSetByIsoCode2Response

    /**
     * Relative path, so it resolves against the Retrofit base URL just like its sibling.
     */
    @PUT("location/set")
    suspend fun setLocation(@Body data: LocationSetRequest): LocationSetResponse
}
