/*
 * Reply to address creation: status code, new address id, message and token.
 */
package com.galviria.store.data.model.customer

import com.google.gson.annotations.SerializedName

data class CreateAddressResponse(
    val status: Int = 0,
    @SerializedName("address_id") val addressId: Int = 0,
    val message: String = "",
    val token: String = ""
)
