/*
 * Pairs an email and an integer type with a verification code and a registration id, each named by
 * its snake_case JSON key.
 */
package com.galviria.store.data.model.customer

import com.google.gson.annotations.SerializedName

data class LoginWithVerificationCodeRequest(
    val email: String = "",
    val type: Int = 0,
    @SerializedName("verification_code") val verificationCode: String = "",
    @SerializedName("registration_id") val registrationId: String = ""
)
