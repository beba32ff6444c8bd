/*
 * Asks for one page of favorites, by default page 1 of 20 items.
 */
package com.galviria.store.data.model.favorite

import com.google.gson.annotations.SerializedName

data class GetFavoritesRequest(
    val page: Int = 1,
    @SerializedName("per_page") val perPage: Int = 20
)
