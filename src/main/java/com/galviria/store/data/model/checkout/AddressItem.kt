/*
 * Holds one checkout address for Gson, which maps snake_case JSON keys such as zone_id onto
 * camelCase properties through SerializedName; unannotated fields use their property names as
 * keys.
 */
package com.galviria.store.data.model.checkout

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin emits a no-argument constructor and Gson leaves any
 * absent JSON field at 0 or an empty string rather than null.
 */
data class AddressItem(
    @SerializedName("address_book_id") val addressBookId: Int = 0,
    val city: String = "",
    @SerializedName("zone_id") val zoneId: Int = 0,
    @SerializedName("zone_name") val zoneName: String = "",
    @SerializedName("country_id") val countryId: Int = 0,
    @SerializedName("country_name") val countryName: String = "",
    val firstname: String = "",
    val lastname: String = "",
    val postcode: String = "",
    @SerializedName("street_address") val streetAddress: String = "",
    @SerializedName("street_address2") val streetAddress2: String = "",
    val neighborhood: String = "",
    val telephone: String = ""
)
