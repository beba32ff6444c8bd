package com.galviria.store.data.dataSource

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.galviria.store.MicConfigs
import com.galviria.store.data.model.category.Product
import com.galviria.store.data.repository.CategoryRepository

/**
 * A category's products in the given order, page by page from pageNum; the answer's next_page
 * (text, "0" or blank at the end) is the next key.
 */
class CategoryProductsPagingSource(
    private val categoryId: Int,
    private val pageNum: Int = 1,
    private val sortBy: Int,
    private val repository: CategoryRepository
) : PagingSource<Int, Product>() {

    override fun getRefreshKey(state: PagingState<Int, Product>): Int? = null

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Product> = try {
        val page = params.key ?: pageNum
        val response = repository.getCategoryProductsList(
            categoryId, MicConfigs.CLIENT_TYPE, sortBy, page, MicConfigs.CATEGORY_PRODUCTS_LIST_PAGE_SIZE
        )
        LoadResult.Page(
            data = response.products,
            prevKey = null,
            nextKey = response.nextPage.toIntOrNull()?.takeIf { it > page && response.products.isNotEmpty() }
        )
    } catch (e: Exception) {
        LoadResult.Error(e)
    }
}
