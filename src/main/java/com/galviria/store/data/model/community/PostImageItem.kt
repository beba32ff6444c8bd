/*
 * Describes one image in a community post, with Gson mapping the snake_case link keys onto
 * camelCase properties.
 */
package com.galviria.store.data.model.community

import com.google.gson.annotations.SerializedName

data class PostImageItem(
    val image: String = "",
    @SerializedName("link_type") val linkType: Int = 0,
    @SerializedName("link_id") val linkId: Int = 0,
    @SerializedName("link_content") val linkContent: String = "",
)
