/*
 * Gson response model for a smash-eggs result; JSON keys event_id and event_type fill the
 * camelCase fields, and every field has a default.
 */
package com.galviria.store.data.model.events

import com.google.gson.annotations.SerializedName

data class GetSmashEggsResultResponse(
    val status: Int = 0,
    @SerializedName("event_id")
    val eventId: Int = 0,
    @SerializedName("event_type")
    val eventType: Int = 0,
    val result: Boolean = false
)
