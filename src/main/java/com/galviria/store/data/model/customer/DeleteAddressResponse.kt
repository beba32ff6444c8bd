/*
 * Reply to address deletion: status code, the removed address id and a token.
 */
package com.galviria.store.data.model.customer

import com.google.gson.annotations.SerializedName

data class DeleteAddressResponse(
    val status: Int = 0,
    @SerializedName("deleted_address_id") val deletedAddressId: Int = 0,
    val token: String = ""
)
