/*
 * Models the mall page as one immutable set of section lists, each defaulting to empty when
 * absent.
 */
package com.galviria.store.data.model.mall

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

/**
 * kotlinx serialization ignores Gson's SerializedName, so only Gson maps these snake_case keys.
 */
@Serializable
data class MallData(
    @SerializedName("nav_top")
    val navTop: List<CategoryItem> = emptyList(),
    @SerializedName("banner_top")
    val bannerTop: List<BannerTopItem> = emptyList(),
    @SerializedName("text_scroll")
    val textScroll: List<String> = emptyList(),
    val categories: List<CategoryItem> = emptyList(),
    @SerializedName("category_products")
    val categoryProducts: List<CategoryProductsItem> = emptyList()
)
