/*
 * Pairs a customer type string with its Payment.
 */
package com.galviria.store.data.model.payment

import com.fasterxml.jackson.annotation.JsonPropertyOrder

/**
 * Jackson writes customerType before payment, in the listed order.
 */
@JsonPropertyOrder(value = ["customerType", "payment"])
data class PaymentProfiles(
    val customerType: String = "",
    val payment: Payment = Payment()
)
