/*
 * Search request holding the keywords and paging, which defaults to page 1 with 20 results.
 */
package com.galviria.store.data.model.search

import com.google.gson.annotations.SerializedName

data class SearchProductsRequest(
    val keywords: String = "",
    val page: Int = 1,
    @SerializedName("per_page") val perPage: Int = 20
)
