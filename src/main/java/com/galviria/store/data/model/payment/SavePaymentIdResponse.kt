/*
 * Response echoing the order_id with a status code and token, all defaulted.
 */
package com.galviria.store.data.model.payment

import com.google.gson.annotations.SerializedName

data class SavePaymentIdResponse(
    @SerializedName("order_id")
    val orderId: Int = 0,
    val status: Int = 0,
    val token: String = ""
)
