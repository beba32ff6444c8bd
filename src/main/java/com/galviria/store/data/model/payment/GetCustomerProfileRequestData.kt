/*
 * Wraps a customer profile request under its getCustomerProfileRequest key.
 */
package com.galviria.store.data.model.payment

data class GetCustomerProfileRequestData(
    val getCustomerProfileRequest: GetCustomerProfileRequest = GetCustomerProfileRequest()
)
