/*
 * Holds name and transactionKey strings, which Jackson always serializes in that order.
 */
package com.galviria.store.data.model.payment

import com.fasterxml.jackson.annotation.JsonPropertyOrder

@JsonPropertyOrder("name", "transactionKey")
data class MerchantAuthentication(
    val name: String = "",
    val transactionKey: String = ""
)
