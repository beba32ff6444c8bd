/*
 * Declares the favorites endpoints as Retrofit POSTs under product/, resolved relative to the base
 * URL. Both send their request object as the body, so reading the favorites list is also a POST
 * rather than a GET.
 */
package com.galviria.store.data.network.favorite

import com.galviria.store.data.model.favorite.AddToFavoritesRequest
import com.galviria.store.data.model.favorite.AddToFavoritesResponse
import com.galviria.store.data.model.favorite.GetFavoritesRequest
import com.galviria.store.data.model.favorite.GetFavoritesResponse
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * @see: favorite network API service
 */
interface FavoriteService {
    @POST("product/add_to_favorites")
    suspend fun addToFavorites(
        @Body data: AddToFavoritesRequest
    ): AddToFavoritesResponse

    @POST("product/favorites")
    suspend fun getFavorites(
        @Body data: GetFavoritesRequest
    ): GetFavoritesResponse
}
