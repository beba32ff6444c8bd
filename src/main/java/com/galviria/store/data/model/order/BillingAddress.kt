/*
 * Billing address mapped by Gson; SerializedName binds the snake_case JSON keys to camelCase
 * fields, and unannotated fields use their own names.
 */
package com.galviria.store.data.model.order

import com.google.gson.annotations.SerializedName

/**
 * Every field defaults to an empty string, and only telephone is a var, so it alone can be
 * reassigned after construction.
 */
data class BillingAddress(
    @SerializedName("first_name")
    val firstName: String = "",
    @SerializedName("last_name")
    val lastName: String = "",
    val name : String = "",
    @SerializedName("street_address")
    val streetAddress: String = "",
    @SerializedName("street_address2")
    val streetAddress2: String = "",
    val neighborhood : String = "",
    val city: String = "",
    val state: String = "",
    @SerializedName("state_code")
    val stateCode: String = "",
    val country: String = "",
    @SerializedName("countries_code")
    val countriesCode: String = "",
    val postcode: String = "",
    var telephone: String = ""
)
