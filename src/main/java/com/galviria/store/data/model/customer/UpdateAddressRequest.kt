/*
 * Carries the full set of fields for a saved address, identified by address_id, with each property
 * mapped to its snake_case JSON key.
 */
package com.galviria.store.data.model.customer

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor; any field
 * left unset is sent as an empty string, a 0 id, or false for isDefault.
 */
data class UpdateAddressRequest(
    @SerializedName("address_id") val addressId: Int = 0,
    @SerializedName("firstname") val firstName: String = "",
    @SerializedName("lastname") val lastName: String = "",
    @SerializedName("street_address") val streetAddress: String = "",
    @SerializedName("street_address2") val streetAddress2: String = "",
    @SerializedName("neighborhood") val neighborhood: String = "",
    @SerializedName("city") val city: String = "",
    @SerializedName("zone_id") val zoneId: Int = 0,
    @SerializedName("country_id") val countryId: Int = 0,
    @SerializedName("telephone") val telephone: String = "",
    @SerializedName("postcode") val postcode: String = "",
    @SerializedName("is_default") val isDefault: Boolean = false
)
