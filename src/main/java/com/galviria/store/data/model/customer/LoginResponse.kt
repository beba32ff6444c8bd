/*
 * Models a login result. Gson's SerializedName maps its snake_case JSON keys onto camelCase
 * properties, and it carries a session token string.
 */
package com.galviria.store.data.model.customer

import com.google.gson.annotations.SerializedName

/**
 * Each parameter has a default, so an omitted value falls back to language 1, locationId 223 and
 * "US", not zero or empty.
 */
data class LoginResponse(
    @SerializedName("customer_id") val customerId: Int = 0,
    @SerializedName("customer_type_id") val customerTypeId: Int = 0,
    @SerializedName("guest_flag") val guestFlag: Int = 0,
    @SerializedName("customer_name") val customerName: String = "",
    val nickname: String = "",
    @SerializedName("email_address") val emailAddress: String = "",
    val currency: String = "",
    val language: Int = 1,
    @SerializedName("location_id") val locationId: Int = 223,
    @SerializedName("location_iso_code_2") val locationIsoCode2: String = "US",
    @SerializedName("login_at") val loginAt: String = "",
    val token: String = ""
)
