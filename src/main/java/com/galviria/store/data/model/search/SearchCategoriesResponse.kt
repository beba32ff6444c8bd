package com.galviria.store.data.model.search

import com.google.gson.annotations.SerializedName

/**
 * banners126 has no default, so Kotlin generates no no-arg constructor and Gson may leave absent
 * fields null despite defaults.
 */
data class SearchCategoriesResponse(
    val banner: String = "",
    val banners126: Banners126,
    val categories: List<Category> = emptyList(),
    val member: Int = 0,
    @SerializedName("member_banner")
    val memberBanner: List<MemberBanner> = emptyList(),
    @SerializedName("member_products")
    val memberProducts: List<Any> = emptyList(),
    val token: String = ""
)
