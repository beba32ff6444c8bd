/*
 * Holds an order's detail together with the payment code and token the server returns with it.
 */
package com.galviria.store.data.model.order

import com.google.gson.annotations.SerializedName

data class OrderDetailResponse(
    @SerializedName("order_detail")
    val orderDetail: OrderDetail,
    @SerializedName("pay_code")
    val payCode: String = "",
    val token: String = ""
)
