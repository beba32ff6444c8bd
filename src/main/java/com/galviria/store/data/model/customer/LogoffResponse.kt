/*
 * Models a logoff result: customer id, logoff time as text, and a token, keyed in snake_case JSON.
 */
package com.galviria.store.data.model.customer

import com.google.gson.annotations.SerializedName

data class LogoffResponse(
    @SerializedName("customer_id") val customerId: Int = 0,
    @SerializedName("logoff_time") val logoffTime: String = "",
    val token: String = ""
)
