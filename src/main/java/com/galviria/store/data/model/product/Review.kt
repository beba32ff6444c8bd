/*
 * Holds one product review as parsed from JSON, with snake_case keys mapped onto Kotlin properties
 * and every field defaulted.
 */
package com.galviria.store.data.model.product

import com.google.gson.annotations.SerializedName

/**
 * The reply list has no SerializedName, so its JSON key is the property name itself.
 */
data class Review(
    @SerializedName("review_id")
    val reviewId: Int = 0,
    @SerializedName("review_by")
    val reviewBy: String = "",
    @SerializedName("review_comment")
    val reviewComment: String = "",
    @SerializedName("review_date")
    val reviewDate: String = "",
    @SerializedName("review_images")
    val reviewImages: List<String> = emptyList(),
    @SerializedName("review_rate")
    val reviewRate: Double = 0.0,
    @SerializedName("content_type")
    val contentType: Int = 0,
    @SerializedName("customer_id")
    val customerId: Int = 0,
    val reply: List<ReviewReplyItem> = emptyList()
)
