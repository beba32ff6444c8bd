/*
 * Gson request body carrying an email and Firebase token for the event named by event_id.
 */
package com.galviria.store.data.model.events

import com.google.gson.annotations.SerializedName

data class SmashEggsSendEmailRequest(
    @SerializedName("event_id")
    val eventId: Int = 0,
    val email: String = "",
    @SerializedName("firebase_token")
    val firebaseToken: String = "",
)
