/*
 * Pairs the chosen shipping and billing address IDs, both defaulting to zero.
 */
package com.galviria.store.data.model.checkout

data class ConfirmedAddress(
    val shippingAddressId: Int = 0,
    val billingAddressId: Int = 0
)
