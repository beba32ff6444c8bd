/*
 * Gson response model for weekly deals, where the JSON key data fills dealsData alongside a status
 * code and token.
 */
package com.galviria.store.data.model.events

import com.google.gson.annotations.SerializedName

data class GetWeeklyDealsDataResponse(
    val status: Int = 0,
    @SerializedName("data")
    val dealsData: DealsData = DealsData(),
    val token: String = ""
)
