/*
 * Holds one search-page category: its identifiers, text, image, display style and items, each
 * defaulting to zero or empty when absent.
 */
package com.galviria.store.data.model.search

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

/**
 * Only Gson reads the snake_case SerializedName keys; kotlinx serialization uses the property
 * names instead.
 */
@Serializable
data class SearchPageDataCategory(
    val type: Int = 0,
    @SerializedName("link_id")
    val linkId: Int = 0,

    val title: String = "",
    val value: String = "",
    @SerializedName("image_url")
    val imageUrl: String = "",

    @SerializedName("items_display_style")
    val itemsDisplayStyle: ItemDisplayStyle = ItemDisplayStyle(),

    val items: List<SearchPageDataCategoryItem> = emptyList()
)
