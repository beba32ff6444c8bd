/*
 * Holds a reply listing the customer's saved addresses, along with a status code and a token.
 */
package com.galviria.store.data.model.customer

import com.google.gson.annotations.SerializedName

/**
 * The JSON key address_list fills addressesList.
 */
data class GetAddressesListResponse(
    val status: Int = 0,
    @SerializedName("address_list")
    val addressesList: List<Address> = emptyList(),
    val token: String = ""
)
