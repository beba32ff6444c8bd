/*
 * Retrofit interface of three parameterless GET endpoints that back the mall wrappers.
 */
package com.galviria.store.data.network.mall

import com.galviria.store.data.model.mall.BuyResponse
import com.galviria.store.data.model.mall.GetMallFlashSalesListResponse
import com.galviria.store.data.model.mall.GetMallPageDataResponse
import retrofit2.http.GET

interface MallService {
    /**
     * A suspend Retrofit call that returns the body type throws on a non-success HTTP status
     * instead of returning a value.
     */
    @GET("buy")
    suspend fun getMallData(): BuyResponse

    @GET("mall")
    suspend fun getMallPageData(): GetMallPageDataResponse

    @GET("mall/flash_sales_list")
    suspend fun getMallFlashSalesList(): GetMallFlashSalesListResponse
}
