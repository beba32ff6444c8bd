/*
 * Declares the Retrofit endpoints for category data, with paths resolved relative to the
 * configured base URL.
 */
package com.galviria.store.data.network.category

import com.galviria.store.data.model.category.CategoryProductsListResponse
import com.galviria.store.data.model.category.CategoryResponse
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface CategoryService {

    /**
     * Every query value is a non-null Int, so all four are always sent; id 12, cc 1, sortBy 2,
     * page 3 and perPageCnt 20 request category/12/products/?cc=1&sortby=2&page=3&perpage=20.
     */
    @GET("category/{id}/products/")
    suspend fun getCategoryProductsList(
        @Path("id") id: Int,
        @Query("cc") cc: Int,
        @Query("sortby") sortBy: Int,
        @Query("page") page: Int,
        @Query("perpage") perPageCnt: Int,
    ): CategoryProductsListResponse

    @GET("category/{id}")
    suspend fun getCategoryData(
        @Path("id") id: Int,
    ): CategoryResponse

}
