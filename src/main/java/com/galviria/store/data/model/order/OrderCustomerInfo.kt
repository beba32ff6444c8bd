/*
 * Reads customer_id and authorize_customer_profile_id from JSON, and falls back to 0 and an empty
 * string when they are absent.
 */
package com.galviria.store.data.model.order

import com.google.gson.annotations.SerializedName

data class OrderCustomerInfo(
    @SerializedName("customer_id")
    val customerID: Int = 0,
    @SerializedName("authorize_customer_profile_id")
    val authorizeCustomerProfileId: String = ""
)
