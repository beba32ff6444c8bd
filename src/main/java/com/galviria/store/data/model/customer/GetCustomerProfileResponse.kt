/*
 * Holds the customer profile reply decoded by Gson, with SerializedName mapping snake_case JSON
 * keys onto properties; every property has a default, so absent keys leave zero or empty values.
 */
package com.galviria.store.data.model.customer

import com.google.gson.annotations.SerializedName

/**
 * customerNickname is filled from the customer_idno key.
 */
data class GetCustomerProfileResponse(
    val status: Int = 0,
    @SerializedName("customer_firstname")
    val customerFirstName: String = "",
    @SerializedName("customer_lastname")
    val customerLastName: String = "",
    @SerializedName("customer_idno")
    val customerNickname: String = "",
    @SerializedName("customer_dob")
    val customerBirthday: String = "",
    @SerializedName("customer_telephone")
    val customerTelephone: String = "",
    @SerializedName("customer_avatar")
    val customerAvatar: String = "",
    @SerializedName("customer_grade")
    val customerGrade: Int = 0,
    @SerializedName("referer_code")
    val refererCode: String = "",

    val token: String = "",
)
