/*
 * Wraps SearchService so callers reach every search endpoint through one shared proxy, each method
 * being a suspend pass-through that returns the service's response type.
 */
package com.galviria.store.data.network.search

import com.galviria.store.data.model.search.SearchProductsRequest
import com.galviria.store.data.network.ServiceCreator

/**
 * 搜索网络请求
 */
object SearchNetwork {

    private val service = ServiceCreator.create(SearchService::class.java)

    suspend fun getSearchProductsList(data: SearchProductsRequest) = service.getSearchProductsList(data)

    /**
     * The keywords value becomes a URL path segment, not a query parameter.
     */
    suspend fun getSearchKeywords(keywords: String) = service.getSearchKeywords(keywords)

    suspend fun getSearchCategoriesData() = service.getSearchCategoriesData()

    suspend fun getSearchPageData() = service.getSearchPageData()

    suspend fun getSearchHotKeywordsList() = service.getHotKeywordsList()

}
