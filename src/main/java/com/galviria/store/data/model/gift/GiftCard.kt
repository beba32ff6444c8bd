/*
 * Describes one gift order; Gson maps its snake_case JSON keys onto these properties.
 */
package com.galviria.store.data.model.gift

import com.google.gson.annotations.SerializedName

/**
 * All properties have defaults, so keys missing from the JSON leave 0 or an empty string.
 */
data class GiftCard(
    @SerializedName("orders_id") val ordersId: Int = 0,
    @SerializedName("customer_name") val customerName: String = "",
    @SerializedName("image") val image: String = "",
    @SerializedName("recipient_name") val recipientName: String = "",
    @SerializedName("gifts_comm") val giftsComm: String = "",
    @SerializedName("time_diff") val timeDiff: String = "",
    @SerializedName("orders_status_name") val ordersStatusName: String = "",
)
