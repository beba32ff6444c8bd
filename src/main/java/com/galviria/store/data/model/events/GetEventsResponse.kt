/*
 * Events reply holding a status code, the events read from events_list, and a token string.
 */
package com.galviria.store.data.model.events

import com.google.gson.annotations.SerializedName

data class GetEventsResponse(
    val status: Int = 0,
    @SerializedName("events_list") val eventsList: List<EventItem> = emptyList(),
    val token: String = ""
)
