package com.galviria.store.data.model.order

import com.google.gson.annotations.SerializedName

/**
 * پکیج درخواست تأیید دریافت سفارش
 */
data class ConfirmOrderReceiptRequest(
    @SerializedName("order_id")
    val orderId: Int = 0
)
