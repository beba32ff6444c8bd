/*
 * Holds a customer profile creation result; customerProfileId defaults to "0", the three lists to
 * empty.
 */
package com.galviria.store.data.model.payment

data class CreateCustomerProfileResponse(
    val customerProfileId: String = "0",
    val customerPaymentProfileIdList: List<String> = emptyList(),
    val customerShippingAddressIdList: List<String> = emptyList(),
    val messages: Messages = Messages(),
    val validationDirectResponseList: List<String> = emptyList()
)
