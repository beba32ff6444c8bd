/*
 * Reply to a referral program join, carrying status, the referer_code string and a token.
 */
package com.galviria.store.data.model.customer

import com.google.gson.annotations.SerializedName

data class JoinReferProgramResponse (
    val status: Int = 0,
    @SerializedName("referer_code")
    val refererCode: String = "",
    val token: String = "",

)
