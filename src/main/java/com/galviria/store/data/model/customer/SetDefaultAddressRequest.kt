/*
 * Carries the id of the address to make the default, sent under the key address_id.
 */
package com.galviria.store.data.model.customer

import com.google.gson.annotations.SerializedName

data class SetDefaultAddressRequest(
    @SerializedName("address_id") val addressId: Int = 0
)
