/*
 * Gson-parsed reply to email verification; every field has a default, so any key missing from the
 * reply keeps it, and verifyResult reads false.
 */
package com.galviria.store.data.model.customer

import com.google.gson.annotations.SerializedName

data class VerifyEmailWithVerificationCodeResponse(
    val status: Int = 0,
    @SerializedName("verify_result")
    val verifyResult: Boolean = false,
    val token: String = ""
)
