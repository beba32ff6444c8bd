/*
 * Holds a Gson-parsed reply with order product review data, counts of pending and reviewed items,
 * a status code and a token.
 */
package com.galviria.store.data.model.order

import com.google.gson.annotations.SerializedName

data class GetOrderProductsReviewsAllStatusResponse(
    val status: Int = 0,
    @SerializedName("order_products_list_data")
    val orderProductsListData: AllStatusReviewsData = AllStatusReviewsData(),
    @SerializedName("pending_review_qty")
    val pendingReviewQty: Int = 0,
    @SerializedName("reviewed_qty")
    val reviewedQty: Int = 0,
    val token: String = "",
)
