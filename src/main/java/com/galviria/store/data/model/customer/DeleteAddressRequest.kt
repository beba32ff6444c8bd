/*
 * Request body naming the address to delete, sent as address_id.
 */
package com.galviria.store.data.model.customer

import com.google.gson.annotations.SerializedName

data class DeleteAddressRequest(
    @SerializedName("address_id") val addressId: Int = 0
)
