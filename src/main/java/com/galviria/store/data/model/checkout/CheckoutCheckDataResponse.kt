/*
 * Checkout check reply whose status, check_result and address_id fields default to zero.
 */
package com.galviria.store.data.model.checkout

import com.google.gson.annotations.SerializedName

data class CheckoutCheckDataResponse(
    val status: Int = 0,
    @SerializedName("check_result")
    val checkResult: Int = 0,
    @SerializedName("address_id")
    val addressId: Int = 0
)
