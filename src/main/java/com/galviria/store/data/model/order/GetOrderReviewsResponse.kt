/*
 * Holds the reviews Gson parses for one order_id, with status and token.
 */
package com.galviria.store.data.model.order

import com.google.gson.annotations.SerializedName

data class GetOrderReviewsResponse(
    val status: Int = 0,
    @SerializedName("order_id")
    val orderId: Int = 0,
    val reviews: List<OrderProductReviewItem> = emptyList(),
    val token: String = "",
)
