/*
 * Email, new password, verification code and integer type for Gson; only verificationCode is
 * renamed, to verification_code.
 */
package com.galviria.store.data.model.customer

import com.google.gson.annotations.SerializedName

data class ResetPasswordWithVerificationCodeRequest(
    val email: String = "",
    val password: String = "",
    @SerializedName("verification_code")
    val verificationCode: String = "",
    val type: Int = 0,
)
