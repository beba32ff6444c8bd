/*
 * Holds a card number and expiration date as plain strings.
 */
package com.galviria.store.data.model.payment

import com.fasterxml.jackson.annotation.JsonPropertyOrder

/**
 * Jackson writes cardNumber before expirationDate.
 */
@JsonPropertyOrder(
    "cardNumber",
    "expirationDate",
)
data class CreditCard(
    val cardNumber: String = "",
    val expirationDate: String = "",
)
