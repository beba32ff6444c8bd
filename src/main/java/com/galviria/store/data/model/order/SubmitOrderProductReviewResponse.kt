/*
 * Reply to a review submission, holding a status, the new review id and a token.
 */
package com.galviria.store.data.model.order

import com.google.gson.annotations.SerializedName

data class SubmitOrderProductReviewResponse(
    val status: Int = 0,
    @SerializedName("review_id") val reviewId: Int = 0,
    val token: String = ""
)
