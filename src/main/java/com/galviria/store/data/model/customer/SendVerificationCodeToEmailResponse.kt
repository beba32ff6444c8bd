/*
 * Holds the server's reply to a request for an email verification code, with each field read from
 * its snake_case JSON key.
 */
package com.galviria.store.data.model.customer

import com.google.gson.annotations.SerializedName

data class SendVerificationCodeToEmailResponse(
    @SerializedName("status") val status: Int = 0,
    @SerializedName("sent_successful") val sentSuccessful: Boolean = false,
    @SerializedName("message") val message: String = "",
    @SerializedName("token") val token: String = ""
)
