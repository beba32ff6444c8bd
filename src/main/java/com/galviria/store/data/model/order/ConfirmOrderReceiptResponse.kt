/*
 * Holds the server's reply to an order-receipt confirmation, mapping snake_case JSON keys such as
 * order_id onto Kotlin properties.
 */
package com.galviria.store.data.model.order

import com.google.gson.annotations.SerializedName

data class ConfirmOrderReceiptResponse(
    val status: Int = 0,
    @SerializedName("order_id")
    val orderId: Int = 0,
    @SerializedName("confirm_result")
    val confirmResult: Boolean = false,
    val token: String = ""
)
