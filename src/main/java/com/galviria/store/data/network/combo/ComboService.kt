/*
 * Declares one GET endpoint; an id of 5, for example, requests combo_landing/5 relative to the
 * base URL.
 */
package com.galviria.store.data.network.combo

import com.galviria.store.data.model.combo.GetCombosListResponse
import retrofit2.http.GET
import retrofit2.http.Path

interface ComboService {

    @GET("combo_landing/{id}")
    suspend fun getCombosList(
        @Path("id") id: Int,
    ): GetCombosListResponse

}
