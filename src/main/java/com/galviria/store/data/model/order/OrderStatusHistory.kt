/*
 * Records one entry in an order's status history, mapped from JSON by Gson.
 */
package com.galviria.store.data.model.order

import com.google.gson.annotations.SerializedName

data class OrderStatusHistory(
    val comment: String,
    val status: String,
    @SerializedName("status_time")
    val status_time: String = ""
)
