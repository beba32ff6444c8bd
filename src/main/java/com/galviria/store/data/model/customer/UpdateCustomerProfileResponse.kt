package com.galviria.store.data.model.customer

import com.google.gson.annotations.SerializedName

/**
 * Missing fields parse as 0 or "", so an absent status reads as failure and responseText carries
 * the error.
 */
data class UpdateCustomerProfileResponse(
    val status: Int = 0,//0=Fail or 1=Success
    @SerializedName("response_text") val responseText: String = "",//If response status is 0 this field will be error message. If response status is 1 this field will be message success.
    @SerializedName("customer_avatar") val customerAvatar: String = "",//Avatar image URL
    val token: String = ""//Renew token
)
