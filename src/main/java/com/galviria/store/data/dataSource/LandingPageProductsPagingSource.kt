/*
 * Feeds a landing page's products to Paging forward from page 1, deciding the end by comparing the
 * items requested so far with the answer's totalCount.
 */
package com.galviria.store.data.dataSource

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.galviria.store.MicConfigs
import com.galviria.store.data.model.category.Product
import com.galviria.store.data.repository.LandingRepository

/**
 * A landing page's products in the given order, page by page from 1, until the pages hold the
 * answer's total.
 */
class LandingPageProductsPagingSource(
    private val landingId: Int,
    private val sortBy: Int,
    private val repository: LandingRepository
) : PagingSource<Int, Product>() {

    override fun getRefreshKey(state: PagingState<Int, Product>): Int? = null

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Product> = try {
        val page = params.key ?: 1
        val pageSize = MicConfigs.DEFAULT_PAGE_SIZE
        val response = repository.getLandingProducts(landingId, sortBy, page, pageSize)
        // With a page size of 20 and a totalCount of 45, page 2 covers 40 items and gives key 3;
        // page 3 covers 60 and ends; an empty page ends at once.
        LoadResult.Page(
            data = response.products,
            prevKey = null,
            nextKey = if (response.products.isEmpty() || page * pageSize >= response.totalCount) null else page + 1
        )
    } catch (e: Exception) {
        LoadResult.Error(e)
    }
}
