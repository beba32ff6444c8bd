/*
 * Gson-parsed landing page base data with status, id, title, description and token.
 */
package com.galviria.store.data.model.landing

import com.google.gson.annotations.SerializedName

data class GetLandingPageBaseDataResponse(
    val status: Int = 0,
    @SerializedName("landing_id")
    val landingId: Int = 0,
    val title: String = "",
    val description: String = "",
    val token: String = "",
)
