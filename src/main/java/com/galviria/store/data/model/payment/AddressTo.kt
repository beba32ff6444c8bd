/*
 * Holds a person's name and postal address as plain strings, each defaulting to empty.
 */
package com.galviria.store.data.model.payment

import com.fasterxml.jackson.annotation.JsonPropertyOrder

/**
 * Jackson writes these properties in exactly this listed order.
 */
@JsonPropertyOrder(
    "firstName",
    "lastName",
    "address",
    "city",
    "state",
    "zip",
    "country"
)
data class AddressTo (
    val firstName: String = "",
    val lastName: String = "",
    val address: String = "",
    val city: String = "",
    val state: String = "",
    val zip: String = "",
    val country: String = ""
)
