/*
 * Reply to order creation, where the JSON key orders_id fills the orderId property.
 */
package com.galviria.store.data.model.order

import com.google.gson.annotations.SerializedName

data class CreateOrderResponse(
    val status: Int = 0,
    @SerializedName("orders_id")
    val orderId: Int = 0,
    val token: String = ""
)
