/*
 * Holds per-status order counts that Gson reads from snake_case JSON keys, from the overall total
 * through unpaid, shipped and review-pending totals.
 */
package com.galviria.store.data.model.order

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor and any count
 * missing from the JSON stays 0.
 */
data class OrdersData(
    @SerializedName("all_qty")
    val allQty:Int=0,
    @SerializedName("unpaid_qty")
    val unpaidQty:Int=0,
    @SerializedName("process_qty")
    val processQty:Int=0,
    @SerializedName("shipped_qty")
    val shippedQty:Int=0,
    @SerializedName("completed_qty")
    val completedQty:Int=0,
    @SerializedName("canceled_qty")
    val canceledQty:Int=0,
    @SerializedName("no_review_qty")
    val noReviewQty: Int = 0,
    @SerializedName("pending_review_qty")
    val pendingReviewQty: Int = 0
)
