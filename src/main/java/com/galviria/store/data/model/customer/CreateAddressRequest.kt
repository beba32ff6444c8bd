/*
 * Request body for creating a customer address; Gson writes it with snake_case JSON keys mapped
 * from the camelCase properties by @SerializedName.
 */
package com.galviria.store.data.model.customer

import com.google.gson.annotations.SerializedName

/**
 * All parameters have defaults, so any field left unset is still sent, as an empty string, a zero
 * id or false.
 */
data class CreateAddressRequest(
    @SerializedName("firstname") val firstName: String = "",
    @SerializedName("lastname") val lastName: String = "",
    @SerializedName("street_address") val streetAddress: String = "",
    @SerializedName("street_address2") val streetAddress2: String = "",
    val neighborhood: String = "",
    val city: String = "",
    @SerializedName("zone_id") val zoneId: Int = 0,
    @SerializedName("country_id") val countryId: Int = 0,
    val telephone: String = "",
    val postcode: String = "",
    @SerializedName("is_default") val isDefault: Boolean = false
)
