/*
 * Carries a product's review data read from JSON by Gson: the average rate, review count, review
 * list and a token, each defaulting to zero or empty.
 */
package com.galviria.store.data.model.product

import com.google.gson.annotations.SerializedName

data class ProductReviewsResponse(
    @SerializedName("average_rate") val averageRate: Double = 0.0,
    @SerializedName("product_id") val productId: Int = 0,
    @SerializedName("review_times") val reviewTimes: Int = 0,
    val reviews: List<Review> = emptyList(),
    val token: String = "",
)
