package com.galviria.store.data.model.order

import com.google.gson.annotations.SerializedName

/**
 * پکیج درخواست لغو سفارش
 */
data class CancelOrderRequest(
    @SerializedName("order_id")
    val orderId: Int = 0,
    @SerializedName("is_add_2_cart")
    val isAddToCart: Int = 1 // 0 = فقط لغو, 1 = لغو و افزودن به سبد
)
