package com.galviria.store.data.model.product

import com.google.gson.annotations.SerializedName

/**
 * Request model for fetching "You May Like" products.
 */
data class MayLikeProductsRequest(
    val page: Int = 1,
    @SerializedName("per_page")
    val per_page: Int = 10
)
