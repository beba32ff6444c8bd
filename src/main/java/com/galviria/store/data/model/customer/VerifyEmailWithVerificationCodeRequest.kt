/*
 * Gson request body that sends an email together with its verification code, which goes under the
 * key verification_code.
 */
package com.galviria.store.data.model.customer

import com.google.gson.annotations.SerializedName

data class VerifyEmailWithVerificationCodeRequest(
    val email: String = "",
    @SerializedName("verification_code")
    val verificationCode: String = "",
    val type: Int = 0
)
