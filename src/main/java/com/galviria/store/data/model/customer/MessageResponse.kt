/*
 * Holds a message list, read from the "msglist" key, plus a token.
 */
package com.galviria.store.data.model.customer

import com.google.gson.annotations.SerializedName

data class MessageResponse(
    @SerializedName("msglist") val msgList: List<Message> = emptyList(),
    val token: String = ""
)
