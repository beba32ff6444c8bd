/*
 * Holds one Gson-parsed page of order product reviews with the total count, page size, current and
 * next page numbers, status and token.
 */
package com.galviria.store.data.model.order

import com.google.gson.annotations.SerializedName

data class GetOrderProductsReviewsInStatusResponse(
    val status: Int = 0,
    @SerializedName("reviews_list")
    val reviewsList: List<OrderProductReviewItem> = emptyList(),
    @SerializedName("total_count")
    val totalCount: Int = 0,
    @SerializedName("per_page")
    val perPage: Int = 0,
    @SerializedName("current_page")
    val currentPage: Int = 0,
    @SerializedName("next_page")
    val nextPage: Int = 0,
    val token: String = "",
)
