/*
 * Holds the reply to a set-default-address call: a status code, the id that is now the default,
 * and a token.
 */
package com.galviria.store.data.model.customer

import com.google.gson.annotations.SerializedName

data class SetDefaultAddressResponse(
    @SerializedName("status") val status: Int = 0,
    @SerializedName("default_address_id") val defaultAddressId: Int = 0,
    @SerializedName("token") val token: String = ""
)
