/*
 * Describes one category entry: type, linked id, title, description and image URL.
 */
package com.galviria.store.data.model.mall

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

/**
 * Gson reads the snake_case keys; kotlinx.serialization ignores SerializedName and uses property
 * names.
 */
@Serializable
data class CategoryItem(
    val type: Int = 0,
    @SerializedName("link_id")
    val linkId: Int = 0,
    val title: String = "",
    val description: String = "",
    @SerializedName("image_url")
    val imageUrl: String = ""
)
