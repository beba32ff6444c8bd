/*
 * Holds a payee's email and merchant id, mapped from snake_case JSON keys by Gson.
 */
package com.galviria.store.data.model.payment

import com.google.gson.annotations.SerializedName

data class Payee(
    @SerializedName("email_address")
    val emailAddress: String = "",
    @SerializedName("merchant_id")
    val merchantId: String = ""
)
