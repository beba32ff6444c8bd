/*
 * Carries the fields of an order status change request, mapped to snake_case keys by Gson.
 */
package com.galviria.store.data.model.order

import com.google.gson.annotations.SerializedName

/**
 * client and clientVersion have fixed defaults, so callers can omit them.
 */
data class OrderStatusChangeRequest(
    val data: String = "",
    @SerializedName("user_comment") val userComment: String = "",
    @SerializedName("ext_comment") val extComment: String = "",
    val client: Int = 1,
    @SerializedName("client_version") val clientVersion: String = "2.14.3",
)
