/*
 * A search result category; fields absent from the JSON keep their defaults, 0 or empty text.
 */
package com.galviria.store.data.model.search

import com.google.gson.annotations.SerializedName

data class Category(
    @SerializedName("categories_id")
    val categoriesId: Int = 0,
    @SerializedName("categories_name")
    val categoriesName: String = "",
    @SerializedName("categories_image")
    val categoriesImage: String = ""
)
