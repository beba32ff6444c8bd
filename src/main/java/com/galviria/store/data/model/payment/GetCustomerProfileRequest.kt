/*
 * Customer profile lookup request with merchant credentials and customer ID.
 */
package com.galviria.store.data.model.payment

import com.fasterxml.jackson.annotation.JsonPropertyOrder

/**
 * Jackson writes authentication before merchantCustomerId.
 */
@JsonPropertyOrder(
    "merchantAuthentication",
    "merchantCustomerId",
)
data class GetCustomerProfileRequest(
    val merchantAuthentication: MerchantAuthentication = MerchantAuthentication(),
    val merchantCustomerId: String = ""
)
