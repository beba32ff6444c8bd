/*
 * Gson maps a JSON object's category_id and category_name keys onto this id and name pair.
 */
package com.galviria.store.data.model.category

import com.google.gson.annotations.SerializedName

data class CategoryNavigation(

    @SerializedName("category_id")
    val categoryId: Int = 0,
    @SerializedName("category_name")
    val categoryName: String = ""
)
