/*
 * Gives callers one suspend entry point per events request, each passing its arguments straight to
 * the matching EventsService method and returning the decoded response untouched. The service
 * proxy is built once from ServiceCreator when the object is first touched, and every later call
 * shares it. No method here catches, retries or caches, so HTTP errors, decoding failures and
 * coroutine cancellation reach the caller exactly as Retrofit throws them.
 */
package com.galviria.store.data.network.events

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
import com.galviria.store.data.network.ServiceCreator

/**
 * @see: Events network
 */
object EventsNetwork {
    /**
     * Built during object initialisation, so a failure inside ServiceCreator.create surfaces on
     * the first access to any member of this object rather than at app start.
     */
    private val service = ServiceCreator.create(EventsService::class.java)

    suspend fun getFlashSalesList(): GetFlashSalesListResponse {
        return service.getFlashSalesList()
    }

    suspend fun getPreordersLists(): GetPreordersListsResponse {
        return service.getPreordersLists()
    }

    suspend fun getPreordersListV2(): GetPreordersListResponseV2 {
        return service.getPreordersListV2()
    }

    suspend fun getWeeklyDealsData(): GetWeeklyDealsDataResponse {
        return service.getWeeklyDealsData()
    }

    suspend fun getDiscordData(): GetDiscordDataResponse {
        return service.getDiscordData()
    }

    suspend fun getEvents(data: GetEventsRequest): GetEventsResponse {
        return service.getEvents(data)
    }

    suspend fun getSmashEggsResult(eventId: Int): GetSmashEggsResultResponse {
        return service.getSmashEggsResult(eventId)
    }

    suspend fun smashEggsSendEmail(data: SmashEggsSendEmailRequest): SmashEggsSendEmailResponse {
        return service.smashEggsSendEmail(data)
    }
}
