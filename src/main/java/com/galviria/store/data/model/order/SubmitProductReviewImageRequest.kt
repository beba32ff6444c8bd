/*
 * Describes one review image to upload; client defaults to 1 and the keys match the field names.
 */
package com.galviria.store.data.model.order

data class SubmitProductReviewImageRequest(
    val client: Int = 1,
    val imgName: String = "",
    val imageFile: String = ""
)
