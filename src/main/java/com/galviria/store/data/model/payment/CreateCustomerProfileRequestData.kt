/*
 * Nests the request under a createCustomerProfileRequest property, adding one wrapping level.
 */
package com.galviria.store.data.model.payment

data class CreateCustomerProfileRequestData(
    val createCustomerProfileRequest: CreateCustomerProfileRequest = CreateCustomerProfileRequest()
)
