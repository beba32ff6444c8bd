/*
 * Declares the landing page endpoints. The id fills a path segment, and for products the sort,
 * page and page size become query parameters. For example, id 5, sortBy 1, page 2 and perPageCnt
 * 20 request landing_v2/5?sortby=1&page=2&perpage=20.
 */
package com.galviria.store.data.network.landing

import com.galviria.store.data.model.landing.GetLandingPageBaseDataResponse
import com.galviria.store.data.model.landing.GetLandingPageProductsResponse
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * @see: Landing networks API service
 */
interface LandingService {
    @GET("landing/get_base_data/{id}")
    suspend fun getLandingBaseData(
        @Path("id") id: Int
    ): GetLandingPageBaseDataResponse

    @GET("landing_v2/{id}")
    suspend fun getLandingProducts(
        @Path("id") id: Int,
        @Query("sortby") sortBy: Int,
        @Query("page") page: Int,
        @Query("perpage") perPageCnt: Int
    ): GetLandingPageProductsResponse
}
