/*
 * Holds a profile's type, customer profile id and merchant customer id as strings.
 */
package com.galviria.store.data.model.payment

import com.fasterxml.jackson.annotation.JsonPropertyOrder

/**
 * Jackson writes these three properties in exactly this listed order.
 */
@JsonPropertyOrder(value = ["profileType", "customerProfileId", "merchantCustomerId"])
data class ProfileInGetCustomerProfile(
    val profileType: String = "",
    val customerProfileId: String = "",
    val merchantCustomerId: String = ""
)
