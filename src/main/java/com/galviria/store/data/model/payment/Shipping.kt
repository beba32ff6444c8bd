/*
 * Shipping details pairing an Address with a NameX, both default-constructed.
 */
package com.galviria.store.data.model.payment

data class Shipping(
    val address: Address = Address(),
    val name: NameX = NameX()
)
