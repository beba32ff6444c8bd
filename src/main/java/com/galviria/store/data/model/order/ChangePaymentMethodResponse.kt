package com.galviria.store.data.model.order

import com.google.gson.annotations.SerializedName

/**
 * پکیج پاسخ تغییر روش پرداخت
 */
data class ChangePaymentMethodResponse(
    val status: Int = 0,
    val id: Int = 0,
    @SerializedName("pay_code")
    val payCode: String = "",
    @SerializedName("waiting_payment")
    val waitingPayment: Boolean = false,
    val token: String = ""
)
