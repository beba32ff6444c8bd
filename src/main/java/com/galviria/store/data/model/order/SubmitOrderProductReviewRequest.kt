/*
 * Carries one product review for an order, which Gson writes under snake_case keys.
 */
package com.galviria.store.data.model.order

import com.google.gson.annotations.SerializedName

/**
 * Rating defaults to 5 and photos default to an empty list when not given.
 */
data class SubmitOrderProductReviewRequest(
    @SerializedName("order_id") val orderId: Int = 0,
    @SerializedName("product_id") val productId: Int = 0,
    @SerializedName("review_rating") val reviewRating: Int = 5,
    @SerializedName("review_text") val reviewText: String = "",
    @SerializedName("review_photos") val reviewPhotos: List<String> = emptyList()
)
