package com.galviria.store.data.model.customer

import com.google.gson.annotations.SerializedName

data class UpdateCustomerProfileRequest(
    @SerializedName("customer_firstname") val customerFirstName: String = "",//System require. Firstname of customer
    @SerializedName("customer_lastname") val customerLastName: String = "",//System require. Lastname of customer
    @SerializedName("customer_idno") val customerNickname: String = "",//System require. Nickname of customer
    @SerializedName("customer_dob") val customerBirthday: String = "",//System require. Birthday of customer
    @SerializedName("customer_telephone") val customerTelephone: String = "",//System require. Telephone of customer
    @SerializedName("customer_avatar") val customerAvatar: String = "" //System require. Avatar image if customer have new or change.
)
