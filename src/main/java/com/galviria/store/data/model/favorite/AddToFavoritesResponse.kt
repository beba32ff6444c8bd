/*
 * Reply to an add-to-favorites call, giving the product, whether it is now a favorite and the
 * favorites total.
 */
package com.galviria.store.data.model.favorite

import com.google.gson.annotations.SerializedName

data class AddToFavoritesResponse(
    val status: Int = 0,
    @SerializedName("product_id")
    val productId: Int = 0,
    @SerializedName("added_to_favorites")
    val addedToFavorites: Boolean = false,
    @SerializedName("favorites_sum")
    val favoritesSum: Int = 0
)
