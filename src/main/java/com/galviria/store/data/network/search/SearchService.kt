package com.galviria.store.data.network.search

import com.galviria.store.data.model.search.GetSearchPageDataResponse
import com.galviria.store.data.model.search.SearchCategoriesResponse
import com.galviria.store.data.model.search.SearchHotKeywordsResponse
import com.galviria.store.data.model.search.SearchKeywordsResponse
import com.galviria.store.data.model.search.SearchProductsRequest
import com.galviria.store.data.model.search.SearchProductsResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * 搜索接口路径
 */
interface SearchService {

    /**
     * 获取商品列表
     * @param data SearchProductsRequest
     * @return SearchProductsResponse
     */
    @POST("product/search_v2")
    suspend fun getSearchProductsList(@Body data: SearchProductsRequest): SearchProductsResponse


    /**
     * 获取搜索联想词
     * @param keywords String
     * @return SearchKeywordsResponse
     */
    @GET("product/search/{keywords}")
    suspend fun getSearchKeywords(@Path("keywords") keywords: String): SearchKeywordsResponse

    /**
     * 获取搜索分类数据
     * @return SearchCategoriesResponse
     */
    @GET("search_categories")
    suspend fun getSearchCategoriesData(): SearchCategoriesResponse

    /**
     * 获取搜索页面数据
     * @return GetSearchPageDataResponse
     */
    @GET("search_page")
    suspend fun getSearchPageData(): GetSearchPageDataResponse

    /**
     * 获取热搜词
     * @return SearchHotKeywordsResponse
     */
    @GET("search/hot_keywords")
    suspend fun getHotKeywordsList(): SearchHotKeywordsResponse
}
