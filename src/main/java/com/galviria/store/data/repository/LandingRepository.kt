package com.galviria.store.data.repository

import com.galviria.store.data.model.landing.GetLandingPageBaseDataResponse
import com.galviria.store.data.model.landing.GetLandingPageProductsResponse
import com.galviria.store.data.network.landing.LandingNetwork
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

object LandingRepository {

    // this function is used to call base api of landing page content,
    // landing page content returns all relevant data of a landing page,
    // other than its products
    suspend fun getLandingBaseData(landingId: Int): Flow<GetLandingPageBaseDataResponse> = flow {
        // The flow is cold, so the request runs on the IO dispatcher only when collected.
        // getLandingProducts below returns directly, so it runs on whatever dispatcher its caller
        // uses.
        emit(LandingNetwork.getLandingBaseData(landingId))
    }.flowOn(Dispatchers.IO)

    // this function is used to call api for getting paging content / list of
    // products on landing page
    suspend fun getLandingProducts(landingId: Int, sortBy: Int, page: Int, perPageCnt: Int)
    : GetLandingPageProductsResponse =
        LandingNetwork.getLandingProducts(landingId, sortBy, page, perPageCnt)

}
