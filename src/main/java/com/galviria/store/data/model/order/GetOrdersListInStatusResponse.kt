/*
 * Holds a parsed reply for an order list filtered by status. It carries a nested OrdersListData,
 * counts for each status and a token.
 */
package com.galviria.store.data.model.order

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin adds a no-argument constructor for Gson. Keys missing
 * from the JSON keep 0, an empty string or an empty OrdersListData.
 */
data class GetOrdersListInStatusResponse(
    val status: Int = 0,
    @SerializedName("orders_list_data")
    val ordersListData: OrdersListData = OrdersListData(),
    @SerializedName("all_qty")
    val allQty: Int = 0,
    @SerializedName("unpaid_qty")
    val unpaidQty: Int = 0,
    @SerializedName("process_qty")
    val processQty: Int = 0,
    @SerializedName("shipped_qty")
    val shippedQty: Int = 0,
    @SerializedName("completed_qty")
    val completedQty: Int = 0,
    @SerializedName("canceled_qty")
    val canceledQty: Int = 0,
    @SerializedName("no_review_qty")
    val noReviewQty: Int = 0,
    @SerializedName("pending_review_qty")
    val pendingReivewQty: Int = 0,
    val token: String = ""
)
