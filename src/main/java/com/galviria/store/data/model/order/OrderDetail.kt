/*
 * Models one order's detail answer as Gson reads it from JSON, with each @SerializedName pairing a
 * snake_case key to a property and nested lists holding products, status history, totals and
 * extended data. The payCode property carries the JVM transient modifier, which Gson skips by
 * default, so it is never read from or written to JSON.
 */
package com.galviria.store.data.model.order

import com.google.gson.annotations.SerializedName

/**
 * Because shippingAddress and billingAddress have no defaults, the class has no no-argument
 * constructor, so Gson does not apply the Kotlin defaults and an absent key leaves its field as
 * null, 0 or false. Setting payCode, a val, means building a new instance such as copy(payCode =
 * codes).
 */
data class OrderDetail(
    @SerializedName("allow_cancel")
    val allowCancel: Boolean = false,
    val currency: String = "",
    @SerializedName("currency_symbol")
    val currencySymbol: String = "",
    @SerializedName("order_comment")
    var orderComment: String = "",
    @SerializedName("order_date")
    val orderDate: String = "",
    @SerializedName("order_id")
    val orderId: Int = 0,
    @SerializedName("order_products")
    val orderProducts: List<OrderDetailProduct> = listOf(),
    @SerializedName("order_status_history")
    val orderStatusHistory: List<OrderStatusHistory> = listOf(),
    @SerializedName("order_total")
    val orderTotal: List<OrderTotal> = listOf(),
    @SerializedName("payment_method")
    val paymentMethod: String = "",
    @SerializedName("shipping_address")
    val shippingAddress: ShippingAddress,
    @SerializedName("billing_address")
    val billingAddress: BillingAddress,
    val total: Double = 0.0,
    @SerializedName("total_text")
    val totalText: String = "",
    @SerializedName("waiting_payment")
    val waitingPayment: Boolean = false,
    @SerializedName("customer_info")
    val customerInfo: OrderCustomerInfo = OrderCustomerInfo(),
    @SerializedName("orders_status")
    val orderStatus: Int = 0,
    @SerializedName("orders_status_text")
    val orderStatusText: String = "",
    @SerializedName("order_receipt_status")
    val orderReceiptStatus: Int = 0,
    @SerializedName("time_left")
    val timeLeft: Int = 0,
    @SerializedName("shipping_method_1")
    val shippingMethod: String = "",
    @SerializedName("shipping_method_2")
    val shippingDate: String = "",
    @SerializedName("show_order_logistics")
    val showOrderLogistics: Boolean = false,
    @SerializedName("order_extended_data")
    val orderExtendedData: List<OrderDetailExtendedDataItem> = listOf(),
    /** The answer's pay_code, decrypted and split at commas; filled by OrderRepository.getOrderDetail. */
    @Transient
    val payCode: List<String> = listOf()
)
