/*
 * Exposes each events-related network call as a cold Flow that produces one value. Each method
 * wraps a single EventsNetwork call in a flow builder. Nothing runs until a collector subscribes.
 * flowOn shifts that call onto the IO dispatcher while collectors keep their own context. The
 * object holds no state shared between calls.
 */
package com.galviria.store.data.repository

import com.galviria.store.data.model.events.GetDiscordDataResponse
import com.galviria.store.data.model.events.GetEventsRequest
import com.galviria.store.data.model.events.GetEventsResponse
import com.galviria.store.data.model.events.GetFlashSalesListResponse
import com.galviria.store.data.model.events.GetPreordersListResponseV2
import com.galviria.store.data.model.events.GetPreordersListsResponse
import com.galviria.store.data.model.events.GetSmashEggsResultResponse
import com.galviria.store.data.model.events.GetWeeklyDealsDataResponse
import com.galviria.store.data.model.events.SmashEggsSendEmailRequest
import com.galviria.store.data.model.events.SmashEggsSendEmailResponse
import com.galviria.store.data.network.events.EventsNetwork
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * Thin shell around [EventsNetwork]: each call emits the network
 * response once, on the IO dispatcher.
 */
object EventsRepository {

    /**
     * Every collection issues a fresh request. Nothing here catches an exception from the network
     * call, so it reaches the collector.
     */
    fun getFlashSalesList(): Flow<GetFlashSalesListResponse> = flow {
        emit(EventsNetwork.getFlashSalesList())
    }.flowOn(Dispatchers.IO)

    fun getPreordersLists(): Flow<GetPreordersListsResponse> = flow {
        emit(EventsNetwork.getPreordersLists())
    }.flowOn(Dispatchers.IO)

    fun getPreordersListV2(): Flow<GetPreordersListResponseV2> = flow {
        emit(EventsNetwork.getPreordersListV2())
    }.flowOn(Dispatchers.IO)

    fun getWeeklyDealsData(): Flow<GetWeeklyDealsDataResponse> = flow {
        emit(EventsNetwork.getWeeklyDealsData())
    }.flowOn(Dispatchers.IO)

    fun getDiscordData(): Flow<GetDiscordDataResponse> = flow {
        emit(EventsNetwork.getDiscordData())
    }.flowOn(Dispatchers.IO)

    /**
     * The captured request object is passed unchanged on every collection.
     */
    fun getEvents(data: GetEventsRequest): Flow<GetEventsResponse> = flow {
        emit(EventsNetwork.getEvents(data))
    }.flowOn(Dispatchers.IO)

    /**
     * eventId goes to the network as given, with no range check here.
     */
    fun getSmashEggsResult(eventId: Int): Flow<GetSmashEggsResultResponse> = flow {
        emit(EventsNetwork.getSmashEggsResult(eventId))
    }.flowOn(Dispatchers.IO)

    /**
     * Each collection repeats this network call, so collecting twice repeats whatever it does on
     * the server.
     */
    fun smashEggsSendEmail(data: SmashEggsSendEmailRequest): Flow<SmashEggsSendEmailResponse> =
        flow { emit(EventsNetwork.smashEggsSendEmail(data)) }.flowOn(Dispatchers.IO)
}
