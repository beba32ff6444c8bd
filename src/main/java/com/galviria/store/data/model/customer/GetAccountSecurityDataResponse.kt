/*
 * Holds an account security reply: a status code, verification and newsletter flags, and a token.
 */
package com.galviria.store.data.model.customer

import com.google.gson.annotations.SerializedName

data class GetAccountSecurityDataResponse(
    val status: Int = 0,
    @SerializedName("is_verified")
    val isVerified: Boolean = false,
    val newsletter: Boolean = false,
    val token: String = ""
)
