/*
 * Holds a postal address for Gson, whose SerializedName annotations map each field to a snake_case
 * key such as address_line_1, with empty-string defaults.
 */
package com.galviria.store.data.model.payment

import com.google.gson.annotations.SerializedName

data class Address(
    @SerializedName("address_line_1")
    val addressLine1: String  = "",
    @SerializedName("admin_area_1")
    val adminArea1: String  = "",
    @SerializedName("admin_area_2")
    val adminArea2: String  = "",
    @SerializedName("country_code")
    val countryCode: String  = "",
    @SerializedName("postal_code")
    val postalCode: String  = ""
)
