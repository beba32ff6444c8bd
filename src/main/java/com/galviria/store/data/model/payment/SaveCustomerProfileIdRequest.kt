/*
 * Request body sending one customer profile id under the customer_profile_id key.
 */
package com.galviria.store.data.model.payment

import com.google.gson.annotations.SerializedName

data class SaveCustomerProfileIdRequest(
    @SerializedName("customer_profile_id")
    val customerProfileId: String = ""
)
