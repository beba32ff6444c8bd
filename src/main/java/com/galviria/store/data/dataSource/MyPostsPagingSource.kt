package com.galviria.store.data.dataSource

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.galviria.store.data.model.customer.Post
import com.galviria.store.data.repository.CustomerRepository

/**
 * The customer's posts of one kind (likeType), page by page from 1; a page shorter than
 * pageSize is the last.
 */
class MyPostsPagingSource(
    private val likeType: Int,
    private val pageSize: Int,
    private val repository: CustomerRepository
) : PagingSource<Int, Post>() {

    override fun getRefreshKey(state: PagingState<Int, Post>): Int? = null

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Post> = try {
        val page = params.key ?: 1
        val response = repository.getMyPostsList(likeType, page, pageSize)
        LoadResult.Page(
            data = response.posts,
            prevKey = null,
            nextKey = if (response.posts.size < pageSize) null else page + 1
        )
    } catch (e: Exception) {
        LoadResult.Error(e)
    }
}
