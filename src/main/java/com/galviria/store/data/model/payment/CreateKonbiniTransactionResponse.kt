/*
 * Holds a konbini transaction reply: an integer status, nested data and a message.
 */
package com.galviria.store.data.model.payment

data class CreateKonbiniTransactionResponse(
    val status: Int = 0,
    val data: CreateKonbiniTransactionResponseData = CreateKonbiniTransactionResponseData(),
    val message: String = ""
)
