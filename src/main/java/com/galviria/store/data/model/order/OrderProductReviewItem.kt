/*
 * Holds one ordered product with its review, read by Gson from snake_case JSON keys through the
 * SerializedName annotations, including the list of review photos.
 */
package com.galviria.store.data.model.order

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so a no-argument constructor exists and a JSON key that is absent
 * leaves zero, empty text or an empty list.
 */
data class OrderProductReviewItem(
    @SerializedName("order_id") val orderId: Int = 0,
    @SerializedName("order_date") val orderDate: String = "",
    @SerializedName("product_id") val productId: Int = 0,
    @SerializedName("parent_product_id") val parentProductId: Int = 0,
    @SerializedName("product_name") val productName: String = "",
    @SerializedName("product_sku") val productSku: String = "",
    @SerializedName("product_image") val productImage: String = "",
    @SerializedName("review_id") val reviewId: Int = 0,
    @SerializedName("review_rating") val reviewRating: Int = 0,
    @SerializedName("review_text") val reviewText: String = "",
    @SerializedName("review_status") val reviewStatus: Int = 0,
    @SerializedName("review_status_text") val reviewStatusText: String = "",
    @SerializedName("review_photos") val reviewPhotos: List<String> = emptyList(),
)
