package com.galviria.store.data.model.search

import com.google.gson.annotations.SerializedName

/**
 * Every field has a default, so Kotlin generates a no-arg constructor and Gson keeps the defaults
 * of absent fields.
 */
data class SearchCategoriesResponse(
    val banner: String = "",
    val banners126: Banners126 = Banners126(),
    val categories: List<Category> = emptyList(),
    val member: Int = 0,
    @SerializedName("member_banner")
    val memberBanner: List<MemberBanner> = emptyList(),
    @SerializedName("member_products")
    val memberProducts: List<Any> = emptyList(),
    val token: String = ""
)
