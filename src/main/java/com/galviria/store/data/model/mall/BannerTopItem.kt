/*
 * One top banner entry decoded from JSON, where every field has a default value.
 */
package com.galviria.store.data.model.mall

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

/**
 * Gson reads link_id and link_content via SerializedName, but kotlinx serialization ignores that
 * annotation and uses the property names.
 */
@Serializable
data class BannerTopItem(
    val type: Int = 0,
    @SerializedName("link_id") val linkId: Int = 0,
    @SerializedName("link_content") val linkContent: String = "",
    val title: String = "",
    val desc: String = "",
    val image: String = "",
    val themes: Map<String, ThemesItem> = emptyMap()
)
