package com.galviria.store.data.model.order

import com.google.gson.annotations.SerializedName

/**
 * پکیج درخواست تغییر روش پرداخت
 */
data class ChangePaymentMethodRequest(
    @SerializedName("order_id")
    val orderId: Int = 0,
    @SerializedName("payment_method")
    val paymentMethod: String = "" // کد روش پرداخت
)
