/*
 * Holds a resultCode and its Message list, which Jackson serializes in that order.
 */
package com.galviria.store.data.model.payment

import com.fasterxml.jackson.annotation.JsonPropertyOrder

@JsonPropertyOrder("resultCode","message")
data class Messages(
    val resultCode: String= "",
    val message: List<Message> = listOf()
)
