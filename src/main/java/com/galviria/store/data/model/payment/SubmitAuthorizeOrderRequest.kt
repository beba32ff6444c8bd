/*
 * Gson request body for submitting an order with payment data descriptor and value, amount, name
 * and address fields; orderId and authorizeId use snake_case JSON keys.
 */
package com.galviria.store.data.model.payment

import com.google.gson.annotations.SerializedName

data class SubmitAuthorizeOrderRequest(
    val dataDescriptor: String = "",
    val dataValue: String = "",
    @SerializedName("orders_id")
    val orderId: Int = 0,
    val amount: Double = 0.0,
    val firstName: String = "",
    val lastName: String = "",
    val address: String = "",
    val city: String = "",
    val state: String = "",
    val country: String = "",
    val zip: String = "",
    @SerializedName("authorize_id")
    val authorizeId: String = "",
)
