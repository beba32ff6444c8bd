/*
 * Wraps one page of order product reviews with paging counters, read from snake_case keys.
 */
package com.galviria.store.data.model.order

import com.google.gson.annotations.SerializedName

/**
 * Each counter defaults to 0 when its key is absent.
 */
data class OrderProductsReviewsListData(
    @SerializedName("reviews_list") val reviewsList: List<OrderProductReviewItem> = emptyList(),
    @SerializedName("total_count") val totalCount: Int = 0,
    @SerializedName("per_page") val perPage: Int = 0,
    @SerializedName("current_page") val currentPage: Int = 0,
    @SerializedName("next_page") val nextPage: Int = 0,
)
