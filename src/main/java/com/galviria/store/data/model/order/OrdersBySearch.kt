/*
 * Summarises one order found by search; it matches Orders but carries no product list.
 */
package com.galviria.store.data.model.order

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so keys absent from the JSON keep these values.
 */
data class OrdersBySearch(
    @SerializedName("order_date")
    val orderDate: String = "",

    @SerializedName("order_id")
    val orderId: Int = 0,

    @SerializedName("order_status")
    val orderStatus: String = "",

    @SerializedName("order_total")
    val orderTotal: String = "",

    @SerializedName("order_total_text")
    val orderTotalText: String = ""
)
