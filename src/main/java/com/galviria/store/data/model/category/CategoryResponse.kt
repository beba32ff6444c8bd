/*
 * Carries one category's description, image, name and id, plus its navigation entries as
 * CategoryNavigation items.
 */
package com.galviria.store.data.model.category

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin emits a no-arg constructor, and JSON keys that are
 * absent leave 0, an empty string or an empty list.
 */
data class CategoryResponse(
    @SerializedName("category_description")
    val categoryDescription: String = "",
    @SerializedName("category_id")
    val categoryId: Int = 0,
    @SerializedName("category_image")
    val categoryImage: String = "",
    @SerializedName("category_name")
    val categoryName: String = "",
    @SerializedName("category_navigation")
    val categoryNavigation: List<CategoryNavigation> = emptyList(),
    val token: String = ""
)
