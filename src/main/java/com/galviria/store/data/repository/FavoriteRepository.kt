/*
 * Wraps FavoriteNetwork for the favorites feature: adding returns a cold Flow that emits one
 * response, while fetching is a plain suspend call that returns its response directly.
 */
package com.galviria.store.data.repository

import com.galviria.store.data.model.favorite.AddToFavoritesRequest
import com.galviria.store.data.model.favorite.AddToFavoritesResponse
import com.galviria.store.data.model.favorite.GetFavoritesRequest
import com.galviria.store.data.model.favorite.GetFavoritesResponse
import com.galviria.store.data.network.favorite.FavoriteNetwork

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

object FavoriteRepository {
    /**
     * The request runs only when the flow is collected, and flowOn moves it to the IO dispatcher;
     * the function itself never suspends.
     */
    suspend fun addToFavorites(data: AddToFavoritesRequest): Flow<AddToFavoritesResponse> =
        flow {
            emit(FavoriteNetwork.addToFavorites(data))
        }.flowOn(Dispatchers.IO)

    /**
     * Nothing here switches context, so the call runs on the caller's dispatcher.
     */
    suspend fun getFavorites(data: GetFavoritesRequest): GetFavoritesResponse {
        return FavoriteNetwork.getFavorites(data)
    }
}
