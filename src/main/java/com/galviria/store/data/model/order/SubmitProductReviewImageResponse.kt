/*
 * Reply to an image upload, giving a status and the file URL read from file_url.
 */
package com.galviria.store.data.model.order

import com.google.gson.annotations.SerializedName

data class SubmitProductReviewImageResponse(
    val status: Int = 0,
    @SerializedName("file_url") val fileUrl: String = ""
)
