/*
 * Describes one page of order list items, with paging fields read from snake_case keys.
 */
package com.galviria.store.data.model.order

import com.google.gson.annotations.SerializedName

/**
 * When the response omits them, the defaults give an empty list and zeroed page numbers.
 */
data class OrdersListDataItem(
    @SerializedName("orders_list")
    val ordersList: List<OrdersListItem> = listOf(),
    @SerializedName("per_page")
    val perPage: Int = 0,
    @SerializedName("current_page")
    val currentPage: Int = 0,
    @SerializedName("next_page")
    val nextPage: Int = 0,
    @SerializedName("total_count")
    val totalCount: Int = 0
)
