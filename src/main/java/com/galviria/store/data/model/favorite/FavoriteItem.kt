/*
 * Holds the response's three favorite values, without status or SerializedName key mapping.
 */
package com.galviria.store.data.model.favorite

data class FavoriteItem(
    val productId: Int = 0,
    val addedToFavorites: Boolean = false,
    val favoritesSum: Int = 0
)
