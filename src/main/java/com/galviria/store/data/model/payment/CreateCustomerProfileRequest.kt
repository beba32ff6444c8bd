/*
 * Pairs merchant authentication with a profile in one request.
 */
package com.galviria.store.data.model.payment

import com.fasterxml.jackson.annotation.JsonPropertyOrder

/**
 * Jackson writes merchantAuthentication before profile in its output.
 */
@JsonPropertyOrder("merchantAuthentication", "profile")
data class CreateCustomerProfileRequest(
    val merchantAuthentication: MerchantAuthentication = MerchantAuthentication(),
    val profile: Profile = Profile()
)
