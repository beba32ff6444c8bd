/*
 * Carries one page of favorite products with its paging counters and a token, where any field
 * absent from the JSON falls back to zero, empty text or an empty list.
 */
package com.galviria.store.data.model.favorite

import com.google.gson.annotations.SerializedName

data class GetFavoritesResponse(
    val status: Int = 0,
    @SerializedName("per_page") val perPage: Int = 0,
    @SerializedName("current_page") val currentPage: Int = 0,
    @SerializedName("next_page") val nextPage: Int = 0,
    @SerializedName("total_count") val totalCount: Int = 0,
    @SerializedName("products_list") val productsList: List<FavoriteProduct> = emptyList(),
    val token: String = ""
)
