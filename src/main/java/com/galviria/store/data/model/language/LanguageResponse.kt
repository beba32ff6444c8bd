/*
 * Gson reads these reply fields; the two location keys use snake_case names, and any key absent
 * from the JSON stays zero or empty.
 */
package com.galviria.store.data.model.language

import com.google.gson.annotations.SerializedName

data class LanguageResponse(
    val status: Int = 0,
    val currency: String = "",
    val language: Int = 0,
    val themes: String = "",
    @SerializedName("location_id")
    val locationId: Int = 0,
    @SerializedName("location_iso_code_2")
    val locationIsoCode2: String = "",
    val token: String = ""
)
