/*
 * Gson-parsed page of landing page products, with paging and sort values plus a token.
 */
package com.galviria.store.data.model.landing

import com.google.gson.annotations.SerializedName
import com.galviria.store.data.model.category.Product

data class GetLandingPageProductsResponse(
    @SerializedName("sortby")
    val sortBy: Int = 0,
    val page: Int = 0,
    @SerializedName("perpage")
    val perPageCnt: Int = 0,
    @SerializedName("total")
    val totalCount: Int = 0,
    val products: List<Product> = emptyList(),
    val token: String = ""
)
