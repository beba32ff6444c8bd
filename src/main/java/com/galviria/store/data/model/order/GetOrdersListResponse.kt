/*
 * Holds a parsed order-list reply. Unlike GetOrdersListInStatusResponse, it carries OrdersListItem
 * entries directly, adds paging fields and has no pending_review_qty count.
 */
package com.galviria.store.data.model.order

import com.google.gson.annotations.SerializedName

/**
 * SerializedName binds each snake_case JSON key. A missing key leaves 0, an empty list or an empty
 * string, so a nextPage of 0 reads the same as an absent one.
 */
data class GetOrdersListResponse(
    val status: Int = 0,
    @SerializedName("orders_list")
    val ordersList: List<OrdersListItem> = emptyList(),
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
    val noRviewQty: Int = 0,
    @SerializedName("per_page")
    val perPage: Int = 0,
    @SerializedName("current_page")
    val currentPage: Int = 0,
    @SerializedName("next_page")
    val nextPage: Int = 0,
    @SerializedName("total_count")
    val totalCount: Int = 0,
    val token: String = ""
)
