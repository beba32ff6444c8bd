/*
 * Declares the events endpoints as a Retrofit interface whose proxy EventsNetwork obtains through
 * ServiceCreator. No path has a leading slash, so each resolves relative to the Retrofit base URL.
 * Six endpoints are GETs, one of which fills a path segment, and two POST a request body.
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
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * @see: Events networks API service
 */
interface EventsService {
    @GET("flash_sales_list")
    suspend fun getFlashSalesList(): GetFlashSalesListResponse

    @GET("preorders/lists")
    suspend fun getPreordersLists(): GetPreordersListsResponse

    @GET("preorders_v2")
    suspend fun getPreordersListV2(): GetPreordersListResponseV2

    @GET("weekly_deal")
    suspend fun getWeeklyDealsData(): GetWeeklyDealsDataResponse

    @GET("discord")
    suspend fun getDiscordData(): GetDiscordDataResponse

    /**
     * Uses POST so the request object travels in the body, serialized by whatever converter the
     * Retrofit instance was built with.
     */
    @POST("events/get_events")
    suspend fun getEvents(
        @Body data: GetEventsRequest
    ): GetEventsResponse

    /**
     * eventId is turned into a string and URL-encoded into the path, so eventId 42 requests
     * events/smash_eggs/42.
     */
    @GET("events/smash_eggs/{eventId}")
    suspend fun getSmashEggsResult(
        @Path("eventId") eventId: Int
    ): GetSmashEggsResultResponse

    @POST("events/smash_eggs/send_email")
    suspend fun smashEggsSendEmail(
        @Body data: SmashEggsSendEmailRequest
    ): SmashEggsSendEmailResponse
}
