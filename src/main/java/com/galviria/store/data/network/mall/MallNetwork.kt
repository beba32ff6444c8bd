/*
 * Exposes three read-only mall queries as suspend functions that delegate straight to one Retrofit
 * MallService proxy, returning the decoded response or propagating any failure.
 */
package com.galviria.store.data.network.mall

import com.galviria.store.data.model.mall.BuyResponse
import com.galviria.store.data.model.mall.GetMallFlashSalesListResponse
import com.galviria.store.data.model.mall.GetMallPageDataResponse
import com.galviria.store.data.network.ServiceCreator

object MallNetwork {
    private val service = ServiceCreator.create(MallService::class.java)

    /**
     * Despite its name, this requests the buy path rather than the mall path.
     */
    suspend fun getMallData(): BuyResponse {
        return service.getMallData()
    }

    suspend fun getMallPageData(): GetMallPageDataResponse {
        return service.getMallPageData()
    }

    suspend fun getMallFlashSalesList(): GetMallFlashSalesListResponse {
        return service.getMallFlashSalesList()
    }
}
