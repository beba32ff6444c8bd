package com.galviria.store.data.model.customer

import com.google.gson.annotations.SerializedName

/**
 * Every field has a default, so Kotlin generates a no-arg constructor and Gson leaves missing JSON
 * fields at 0 or "".
 */
data class UpdateAddressResponse(
    val status: Int = 0,//0=Fail or 1=Success
    @SerializedName("address_id") val addressId: Int = 0,//number_value
    val message: String = "",//status_message
    val token: String = ""//Renew token
)
