/*
 * Wraps LandingService for landing pages, forwarding the landing id and paging arguments unchanged
 * to a proxy created once from ServiceCreator. The argument order in getLandingProducts must match
 * the service signature, since all four values are Ints and a swap would still compile.
 */
package com.galviria.store.data.network.landing

import com.galviria.store.data.model.landing.GetLandingPageBaseDataResponse
import com.galviria.store.data.model.landing.GetLandingPageProductsResponse
import com.galviria.store.data.network.ServiceCreator

/**
 * @see: Landing network
 */
object LandingNetwork {
    private val service = ServiceCreator.create(LandingService::class.java)

    suspend fun getLandingBaseData(landingId: Int): GetLandingPageBaseDataResponse {
        return service.getLandingBaseData(landingId)
    }

    suspend fun getLandingProducts(
        landingId: Int,
        sortBy: Int,
        page: Int,
        perPageCnt: Int
    ): GetLandingPageProductsResponse {
        return service.getLandingProducts(landingId, sortBy, page, perPageCnt)
    }
}
