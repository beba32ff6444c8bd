/*
 * Describes one page of a category's product listing, decoded by Gson from snake_case JSON keys.
 */
package com.galviria.store.data.model.category

import com.google.gson.annotations.SerializedName

/**
 * Paging links arrive as strings under next_page and pre_page, while products and token use their
 * own property names as JSON keys.
 */
data class CategoryProductsListResponse(

    @SerializedName("category_id")
    val categoryId: Int = 0,
    @SerializedName("category_name")
    val categoryName: String = "",
    @SerializedName("next_page")
    val nextPage: String = "",
    @SerializedName("pre_page")
    val prePage: String = "",
    @SerializedName("total_count")
    val totalCount: Int = 0,
    val products: List<Product> = emptyList(),
    val token: String = ""
)
