/*
 * Pairs the pending and reviewed review lists read from JSON, each defaulting to a new
 * default-constructed list object.
 */
package com.galviria.store.data.model.order

import com.google.gson.annotations.SerializedName

data class AllStatusReviewsData(
    @SerializedName("pending_review_list")
    val pendingReviewList: OrderProductsReviewsListData = OrderProductsReviewsListData(),
    @SerializedName("reviewed_list")
    val reviewedList: OrderProductsReviewsListData = OrderProductsReviewsListData(),
)
