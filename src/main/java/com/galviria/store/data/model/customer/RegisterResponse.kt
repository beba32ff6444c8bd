/*
 * Gson target for a customer record with ids, a guest flag, currency, language, location, login
 * time and a token; snake_case JSON keys map onto camelCase properties.
 */
package com.galviria.store.data.model.customer

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin emits a no-argument constructor and fields absent from
 * the JSON keep these defaults.
 */
data class RegisterResponse(
    @SerializedName("email_address")
    val email: String = "",
    @SerializedName("customer_id")
    val customerId: Int = 0,
    @SerializedName("customer_type_id")
    val customerTypeId: Int = 0,
    @SerializedName("guest_flag")
    val guestFlag: Int = 0,
    val currency: String = "",
    val language: Int = 1,
    @SerializedName("location_id")
    val locationId: Int = 223,
    @SerializedName("location_iso_code_2")
    val locationIsoCode2: String = "US",
    @SerializedName("login_at")
    val loginAt: String = "",
    val token: String = ""
)
