/*
 * Request body linking an order_id to a payment method and third_id; client and client_version
 * keep fixed defaults unless callers pass others.
 */
package com.galviria.store.data.model.payment

import com.google.gson.annotations.SerializedName

data class SavePaymentIdRequest(
    @SerializedName("order_id")
    val orderId: Int = 0,
    @SerializedName("payment_method")
    val paymentMethod: String = "",
    @SerializedName("third_id")
    val thirdId: String = "",
    val client: Int = 1,
    @SerializedName("client_version")
    val clientVersion: String = "2.14.3"
)
