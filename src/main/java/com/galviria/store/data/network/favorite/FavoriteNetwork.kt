/*
 * Forwards the two favorites calls to a FavoriteService proxy created once from ServiceCreator on
 * first use of the object, returning each response as is; errors and cancellation propagate to the
 * caller unchanged.
 */
package com.galviria.store.data.network.favorite

import com.galviria.store.data.model.favorite.AddToFavoritesRequest
import com.galviria.store.data.model.favorite.AddToFavoritesResponse
import com.galviria.store.data.model.favorite.GetFavoritesRequest
import com.galviria.store.data.model.favorite.GetFavoritesResponse
import com.galviria.store.data.network.ServiceCreator

/**
 * @see: favorite network
 */
object FavoriteNetwork {
    private val service = ServiceCreator.create(FavoriteService::class.java)

    suspend fun addToFavorites(data: AddToFavoritesRequest): AddToFavoritesResponse {
        return service.addToFavorites(data)
    }

    suspend fun getFavorites(data: GetFavoritesRequest): GetFavoritesResponse {
        return service.getFavorites(data)
    }
}
