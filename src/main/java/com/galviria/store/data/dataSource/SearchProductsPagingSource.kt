/*
 * Pages through the product search results for fixed keywords for Paging, forward only; new
 * keywords need a new instance, since keywords is set once.
 */
package com.galviria.store.data.dataSource

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.galviria.store.MicConfigs
import com.galviria.store.data.model.category.Product
import com.galviria.store.data.model.search.SearchProductsRequest
import com.galviria.store.data.repository.SearchRepository

/**
 * The products found for the keywords, page by page from 1; the answer's next_page (0 at the
 * end) is the next key.
 */
class SearchProductsPagingSource(
    private val keywords: String,
    private val repository: SearchRepository
) : PagingSource<Int, Product>() {

    /**
     * With no refresh key, a refresh starts again at page 1.
     */
    override fun getRefreshKey(state: PagingState<Int, Product>): Int? = null

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Product> = try {
        val page = params.key ?: 1
        val response = repository.getSearchProductsList(
            SearchProductsRequest(keywords, page, MicConfigs.SEARCH_PRODUCTS_LIST_PAGE_SIZE)
        )
        LoadResult.Page(
            data = response.productsList,
            prevKey = null,
            nextKey = response.nextPage.takeIf { it > page && response.productsList.isNotEmpty() }
        )
    } catch (e: Exception) {
        // Any exception thrown by the request becomes an error result rather than escaping load.
        LoadResult.Error(e)
    }
}
