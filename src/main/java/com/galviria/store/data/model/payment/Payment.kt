/*
 * Wraps a single CreditCard, which defaults to an empty CreditCard() instance.
 */
package com.galviria.store.data.model.payment

data class Payment(
    val creditCard: CreditCard = CreditCard()
)
