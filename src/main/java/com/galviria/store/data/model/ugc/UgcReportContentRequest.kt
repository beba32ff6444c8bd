/*
 * Report request that identifies content by type and id under snake_case keys.
 */
package com.galviria.store.data.model.ugc

import com.google.gson.annotations.SerializedName

data class UgcReportContentRequest(
    @SerializedName("content_type") val contentType: Int = 0,
    @SerializedName("content_id") val contentId: Int = 0,
)
