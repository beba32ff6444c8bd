/*
 * Carries a delivery name and address whose properties Gson reads and writes under snake_case keys
 * such as address_line_1 and country_code.
 */
package com.galviria.store.data.model.payment

import com.google.gson.annotations.SerializedName

/**
 * Each field defaults to an empty string, so unset parts are sent as empty values rather than
 * dropped.
 */
data class PaypalChangeDeliveryRequest(
    @SerializedName("full_name")
    val fullName: String = "",
    @SerializedName("address_line_1")
    val addressLine1: String = "",
    @SerializedName("admin_area_1")
    val adminArea1: String = "",
    @SerializedName("admin_area_2")
    val adminArea2: String = "",
    @SerializedName("country_code")
    val countryCode: String = "",
    @SerializedName("postal_code")
    val postalCode: String = ""
)
