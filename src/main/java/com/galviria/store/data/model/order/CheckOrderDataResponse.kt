package com.galviria.store.data.model.order

import com.google.gson.annotations.SerializedName

/**
 * پکیج پاسخ بررسی اطلاعات سفارش
 */
data class CheckOrderDataResponse(
    val status: Int = 0,
    @SerializedName("check_result")
    val checkResult: Boolean = false,
    @SerializedName("order_id")
    val orderId: Int = 0,
    @SerializedName("payment_method")
    val paymentMethod: String = "",
    val currency: String = "",
    @SerializedName("order_total")
    val orderTotal: Double = 0.0,
    @SerializedName("country_code")
    val countryCode: String = "",
    @SerializedName("pay_code")
    val payCode: String = "", // کد پرداخت سفارش
    val token: String = ""
)
