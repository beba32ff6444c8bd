/*
 * Gson target holding an integer status and a boolean read from reset_result.
 */
package com.galviria.store.data.model.customer

import com.google.gson.annotations.SerializedName

data class ResetPasswordWithVerificationCodeResponse(
    val status: Int = 0,
    @SerializedName("reset_result")
    val resetResult: Boolean = false,
)
