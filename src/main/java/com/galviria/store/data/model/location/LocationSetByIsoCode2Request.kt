/*
 * Pairs a location code with a language code under snake_case JSON keys.
 */
package com.galviria.store.data.model.location

import com.google.gson.annotations.SerializedName

data class LocationSetByIsoCode2Request(
    @SerializedName("location_iso_code_2")
    val localtionIsoCode2: String = "",
    @SerializedName("language_code")
    val languageCode: String = ""
)
