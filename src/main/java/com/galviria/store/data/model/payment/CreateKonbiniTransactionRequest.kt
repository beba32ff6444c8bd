/*
 * Request body naming an order as order_id; client and clientVersion carry fixed defaults unless
 * given.
 */
package com.galviria.store.data.model.payment

import com.google.gson.annotations.SerializedName

data class CreateKonbiniTransactionRequest(
    @SerializedName("order_id")
    val orderId: Int = 0,
    val client: Int = 1,
    @SerializedName("client_version")
    val clientVersion: String = "2.14.3"
)
