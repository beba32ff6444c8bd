/*
 * Exposes three GiftNetwork calls as cold Flows, each emitting a single response when collected.
 * flowOn runs each call upstream on Dispatchers.IO, so collectors may gather from the main
 * dispatcher, and any exception thrown by the network call reaches the collector.
 */
package com.galviria.store.data.repository

import com.galviria.store.data.model.gift.BuyGiftCardsResponse
import com.galviria.store.data.model.gift.CreateGiftCardOrderRequest
import com.galviria.store.data.model.gift.CreateGiftCardOrderResponse
import com.galviria.store.data.model.gift.GiftCardsResponse
import com.galviria.store.data.network.gift.GiftNetwork

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

object GiftRepository{
    /**
     * Each new collection repeats the request, since nothing is cached here.
     */
    suspend fun getGiftCardsData(): Flow<GiftCardsResponse> =
        flow {
            emit(GiftNetwork.getGiftCardsData())
        }.flowOn(Dispatchers.IO)
    suspend fun getBuyGiftCard(): Flow<BuyGiftCardsResponse> =
        flow {
            emit(GiftNetwork.getBuyGiftCard())
        }.flowOn(Dispatchers.IO)

    /**
     * The request object is passed to the network layer unchanged.
     */
    suspend fun createGiftCardOrder(data: CreateGiftCardOrderRequest): Flow<CreateGiftCardOrderResponse> =
        flow {
            emit(GiftNetwork.createGiftCardOrder(data))
        }.flowOn(Dispatchers.IO)
}
