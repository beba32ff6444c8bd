/*
 * Reply to the reset-password code check; unlike the email variant, it carries no token field.
 */
package com.galviria.store.data.model.customer

import com.google.gson.annotations.SerializedName

data class VerifyResetPasswordResponse(
    val status: Int = 0,
    @SerializedName("verify_result")
    val verifyResult: Boolean = false
)
