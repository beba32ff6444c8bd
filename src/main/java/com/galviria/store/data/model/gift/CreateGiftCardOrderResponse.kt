/*
 * Gson reads the order reply by key, and any key the reply leaves out keeps its zero default.
 */
package com.galviria.store.data.model.gift

import com.google.gson.annotations.SerializedName

data class CreateGiftCardOrderResponse(
    val status: Int = 0,
    @SerializedName("order_id") val orderId: Int = 0,
    @SerializedName("order_total") val orderTotal: Double = 0.0
)
