package com.galviria.store.data.model.order

import com.google.gson.annotations.SerializedName

/**
 * پکیج پاسخ لغو سفارش
 */
data class CancelOrderResponse(
    val status: Int = 0,
    @SerializedName("error_text")
    val errorText: String = "",
    @SerializedName("orders_list")
    val ordersList: List<OrdersListItem> = emptyList(),
    @SerializedName("unpaid_qty")
    val unpaidQty: Int = 0,
    @SerializedName("canceled_qty")
    val canceledQty: Int = 0,
    val token: String = ""
)
