/*
 * Request body that identifies content by type and id for a block.
 */
package com.galviria.store.data.model.ugc

import com.google.gson.annotations.SerializedName

data class UgcBlockCustomerRequest(
    @SerializedName("content_type") val contentType: Int = 0,
    @SerializedName("content_id") val contentId: Int = 0,
)
