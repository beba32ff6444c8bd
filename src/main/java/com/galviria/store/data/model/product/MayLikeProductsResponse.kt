package com.galviria.store.data.model.product

import com.google.gson.annotations.SerializedName
import com.galviria.store.data.model.category.Product

/**
 * Response model for "You May Like" products list.
 */
data class MayLikeProductsResponse(
    @SerializedName("products_list")
    val productsList: List<Product> = emptyList(),

    @SerializedName("current_page")
    val currentPage: Int = 0,

    @SerializedName("next_page")
    val nextPage: Int = 0,

    @SerializedName("per_page")
    val perPage: Int = 0,

    @SerializedName("total_count")
    val totalCount: Int = 0,

    val token: String = ""
)
