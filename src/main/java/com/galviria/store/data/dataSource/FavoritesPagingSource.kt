/*
 * Feeds the customer's favourite products to Paging one page at a time, forward only. Each load
 * asks the repository for one page and takes the next key from the answer's nextPage.
 */
package com.galviria.store.data.dataSource

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.galviria.store.MicConfigs
import com.galviria.store.data.model.favorite.FavoriteProduct
import com.galviria.store.data.model.favorite.GetFavoritesRequest
import com.galviria.store.data.repository.FavoriteRepository

/**
 * The customer's favourites, page by page from 1; the answer's next_page (0 at the end) is the
 * next key.
 */
class FavoritesPagingSource(
    private val repository: FavoriteRepository
) : PagingSource<Int, FavoriteProduct>() {

    override fun getRefreshKey(state: PagingState<Int, FavoriteProduct>): Int? = null

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, FavoriteProduct> = try {
        val page = params.key ?: 1
        val response = repository.getFavorites(GetFavoritesRequest(page, MicConfigs.FAVORITES_LIST_PAGE_SIZE))
        // A nextPage of 0, a nextPage not above the current page, or an empty page ends paging:
        // page 2 with nextPage 3 goes on, while nextPage 0 or 2 stops.
        LoadResult.Page(
            data = response.productsList,
            prevKey = null,
            nextKey = response.nextPage.takeIf { it > page && response.productsList.isNotEmpty() }
        )
    } catch (e: Exception) {
        LoadResult.Error(e)
    }
}
