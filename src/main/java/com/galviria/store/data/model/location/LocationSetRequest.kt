/*
 * Holds a location, a currency and two separate int language fields, keyed language_id and
 * language.
 */
package com.galviria.store.data.model.location

import com.google.gson.annotations.SerializedName

data class LocationSetRequest(
    @SerializedName("location_id")
    val locationId: Int = 0,
    @SerializedName("language_id")
    val languageId: Int = 0,
    val currency: String = "",
    val language: Int = 0
)
