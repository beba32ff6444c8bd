/*
 * Holds only a merchant customer id, which defaults to an empty string.
 */
package com.galviria.store.data.model.payment

import com.fasterxml.jackson.annotation.JsonPropertyOrder

@JsonPropertyOrder(value = ["merchantCustomerId"])
data class Profile(
    val merchantCustomerId: String = ""
)
