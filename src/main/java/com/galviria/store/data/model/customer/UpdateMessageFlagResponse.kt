package com.galviria.store.data.model.customer

import com.google.gson.annotations.SerializedName

/**
 * messageId defaults to 0 when the response has no message_id.
 */
data class UpdateMessageFlagResponse(
    val status: Int = 0,//0=Fail or 1=Success
    @SerializedName("message_id") val messageId: Int = 0,//number_value
    val token: String = "",//renew new token
)
