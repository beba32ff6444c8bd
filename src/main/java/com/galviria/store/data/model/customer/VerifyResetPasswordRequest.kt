/*
 * Has the same JSON shape as the email verification request, but is a separate type used for
 * reset-password checks.
 */
package com.galviria.store.data.model.customer

import com.google.gson.annotations.SerializedName

data class VerifyResetPasswordRequest(
    val email: String = "",
    @SerializedName("verification_code")
    val verificationCode: String = "",
    val type: Int = 0
)
