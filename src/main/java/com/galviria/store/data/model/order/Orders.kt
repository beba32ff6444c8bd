/*
 * Summarises one order with its product items, mapped from snake_case JSON keys by Gson.
 */
package com.galviria.store.data.model.order

import com.google.gson.annotations.SerializedName

/**
 * All parameters have defaults, so absent JSON keys keep these values.
 */
data class Orders(
    @SerializedName("order_date")
    val orderDate: String = "",

    @SerializedName("order_id")
    val orderId: Int = 0,

    @SerializedName("order_products")
    val orderProducts: List<OrderProductsItem> = emptyList(),

    @SerializedName("order_status")
    val orderStatus: String = "",

    @SerializedName("order_total")
    val orderTotal: String = "",

    @SerializedName("order_total_text")
    val orderTotalText: String = ""
)
