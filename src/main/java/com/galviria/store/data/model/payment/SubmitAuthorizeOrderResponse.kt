/*
 * Gson-mapped reply to an order submission; fraudStatus reads the JSON key fraud_status.
 */
package com.galviria.store.data.model.payment

import com.google.gson.annotations.SerializedName

data class SubmitAuthorizeOrderResponse(
    val state: Int = 0,
    val token: String = "",
    @SerializedName("fraud_status")
    val fraudStatus: Boolean = false,
    val msg: String = ""
)
