/*
 * Describes one category entry in search page data; Gson annotations map its snake_case JSON keys
 * onto camelCase properties.
 */
package com.galviria.store.data.model.search

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class SearchPageDataCategoryItem(
    val type: Int = 0,
    @SerializedName("link_id") val linkId: Int = 0,
    val title: String = "",
    val value: String = "",
    @SerializedName("image_url") val imageUrl: String = ""
)
