/*
 * Customer address record whose snake_case JSON keys map to camelCase properties through
 * SerializedName; zone and country each appear as both a numeric id and readable text.
 */
package com.galviria.store.data.model.customer

import com.google.gson.annotations.SerializedName

/**
 * Every property has a default (ids 0, text empty, isDefault false), so the class can be built
 * with no arguments.
 */
data class Address(
    @SerializedName("address_id") val addressId: Int = 0,
    @SerializedName("firstname") val firstName: String = "",
    @SerializedName("lastname") val lastName: String = "",
    @SerializedName("street_address") val streetAddress: String = "",
    @SerializedName("street_address2") val streetAddress2: String = "",
    val neighborhood: String = "",
    val city: String = "",
    @SerializedName("zone_id") val zoneId: Int = 0,
    @SerializedName("zone_code") val zoneCode: String = "",
    @SerializedName("zone_name") val zoneName: String = "",
    @SerializedName("country_id") val countryId: Int = 0,
    @SerializedName("country_name") val countryName: String = "",
    @SerializedName("country_iso_code2") val countryIsoCode2: String = "",
    val telephone: String = "",
    val postcode: String = "",
    @SerializedName("is_default") val isDefault: Boolean = false
)
