/*
 * Request body for submitting user content; Gson writes the three ids under snake_case keys.
 */
package com.galviria.store.data.model.ugc

import com.google.gson.annotations.SerializedName

/**
 * The reason field has no rename, so it is sent under its own name.
 */
data class SubmitUgcDataRequest(
    @SerializedName("ugc_type") val ugcType: Int = 0,
    @SerializedName("content_type") val contentType: Int = 0,
    @SerializedName("content_id") val contentId: Int = 0,
    val reason: String = "",
)
