/*
 * Gson request body for adding a product to favorites, where clientId and clientVersion fall back
 * to fixed defaults when not set.
 */
package com.galviria.store.data.model.favorite

import com.google.gson.annotations.SerializedName

data class AddToFavoritesRequest(
    @SerializedName("product_id")
    val productId: Int = 0,
    @SerializedName("client_id")
    val clientId: Int = 1,
    @SerializedName("client_version")
    val clientVersion: String = "2.14.3"
)
