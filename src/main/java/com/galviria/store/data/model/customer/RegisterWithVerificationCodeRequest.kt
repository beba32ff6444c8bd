/*
 * Gson body with an email, an integer type, a verification code and a registration id, the last
 * two under snake_case keys.
 */
package com.galviria.store.data.model.customer

import com.google.gson.annotations.SerializedName

data class RegisterWithVerificationCodeRequest(
    val email: String = "",
    val type: Int = 0,
    @SerializedName("verification_code")
    val verificationCode: String = "",
    @SerializedName("registration_id")
    val registrationId: String = ""
)
