/*
 * Pairs a code with its text; Jackson writes code first, and both default to empty.
 */
package com.galviria.store.data.model.payment

import com.fasterxml.jackson.annotation.JsonPropertyOrder

@JsonPropertyOrder("code", "text")
data class Message(
    val code: String = "",
    val text: String = ""
)
