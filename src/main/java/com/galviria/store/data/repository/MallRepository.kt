/*
 * Wraps three MallNetwork calls as cold flows that each emit one response. flowOn moves each
 * network call onto the IO dispatcher. Nothing is requested until a collector starts, and each
 * collection repeats the request.
 */
package com.galviria.store.data.repository

import com.galviria.store.data.model.mall.BuyResponse
import com.galviria.store.data.model.mall.GetMallFlashSalesListResponse
import com.galviria.store.data.model.mall.GetMallPageDataResponse
import com.galviria.store.data.network.mall.MallNetwork
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * Repository for Mall domain operations.
 */
object MallRepository {

    /**
     * Runs the call only when collected. Any exception it throws reaches the collector instead of
     * emitting.
     */
    suspend fun getMallData(): Flow<BuyResponse> = flow {
        val response = MallNetwork.getMallData()
        emit(response)
    }.flowOn(Dispatchers.IO)

    /**
     * Gets the mall page data.
     */
    suspend fun getMallPageData(): Flow<GetMallPageDataResponse> = flow {
        val response = MallNetwork.getMallPageData()
        // flowOn changes only this upstream block, so downstream operators keep the collector's
        // own context.
        emit(response)
    }.flowOn(Dispatchers.IO)

    /**
     * Gets the flash sales list.
     */
    suspend fun getMallFlashSalesList(): Flow<GetMallFlashSalesListResponse> = flow {
        val response = MallNetwork.getMallFlashSalesList()
        emit(response)
    }.flowOn(Dispatchers.IO)
}
