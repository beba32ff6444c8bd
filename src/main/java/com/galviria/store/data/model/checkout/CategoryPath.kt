/*
 * Wraps one category path string read from the categories_path key.
 */
package com.galviria.store.data.model.checkout

import com.google.gson.annotations.SerializedName

data class CategoryPath(
    @SerializedName("categories_path")
    val categoriesPath: String = ""
)
