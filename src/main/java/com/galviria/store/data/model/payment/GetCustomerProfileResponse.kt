/*
 * Profile lookup result: profile plus Messages, each defaulting to empty instances.
 */
package com.galviria.store.data.model.payment

data class GetCustomerProfileResponse(
    val profile: ProfileInGetCustomerProfile = ProfileInGetCustomerProfile(),
    val messages: Messages = Messages(),
)
