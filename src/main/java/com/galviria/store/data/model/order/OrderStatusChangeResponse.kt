/*
 * Carries the server's reply after an order's status is changed, parsed by Gson.
 */
package com.galviria.store.data.model.order

import com.google.gson.annotations.SerializedName

data class OrderStatusChangeResponse(
    @SerializedName("order_id")
    val orderId: Int = 0,
    val status: Int = 0,
    val token: String = ""
)
