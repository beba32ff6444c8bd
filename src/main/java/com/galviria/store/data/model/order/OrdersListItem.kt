/*
 * Holds one order row decoded by Gson from snake_case JSON keys. Every parameter has a default, so
 * Kotlin generates a no-argument constructor, and keys absent from the JSON keep these values.
 */
package com.galviria.store.data.model.order

import com.google.gson.annotations.SerializedName

/**
 * Totals arrive both as raw strings and as display text. items has no annotation, so Gson reads it
 * from the JSON key items.
 */
data class OrdersListItem(

    @field:SerializedName("order_id")
    val orderId: Int = 0,

    @field:SerializedName("order_date")
    val orderDate: String = "",

    @field:SerializedName("order_status")
    val orderStatus: Int = 0,

    @field:SerializedName("order_status_text")
    val orderStatusText: String = "",

    @field:SerializedName("order_receipt_status")
    val orderReceiptStatus: Int = 0,

    @field:SerializedName("review_status")
    val reviewStatus: Int = 0,

    @field:SerializedName("order_total")
    val orderTotal: String = "",

    @field:SerializedName("order_total_text")
    val orderTotalText: String = "",

    @field:SerializedName("order_products")
    val orderProducts: List<OrderProductsItem> = emptyList(),

    val items: Int = 0,

    @field:SerializedName("time_left")
    val timeLeft: Int = 0,

    @field:SerializedName("waiting_payment")
    val waitingPayment: Boolean = false,

    @field:SerializedName("order_payment_method")
    val orderPaymentMethod: String = ""
)
