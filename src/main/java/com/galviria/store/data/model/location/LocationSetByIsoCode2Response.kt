/*
 * Gson reads this reply's snake_case keys through SerializedName; each field defaults to zero or
 * empty, so a partial JSON still yields a full object.
 */
package com.galviria.store.data.model.location

import com.google.gson.annotations.SerializedName

data class LocationSetByIsoCode2Response(
    val status: Int = 0,
    val message: String = "",
    @SerializedName("customer_id")
    val customerId: Int = 0,
    @SerializedName("location_id")
    val locationId: Int = 0,
    @SerializedName("location_iso_code_2")
    val locationIsoCode2: String = "",
    val language: Int = 0,
    val currency: String = "",
    val themes: String = "",
    val token: String = ""
)
