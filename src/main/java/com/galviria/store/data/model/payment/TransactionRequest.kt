/*
 * Jackson-serialized transaction payload that nests a customer profile plus bill-to and ship-to
 * addresses.
 */
package com.galviria.store.data.model.payment

import com.fasterxml.jackson.annotation.JsonPropertyOrder

/**
 * shipTo, unlisted here, is written after these four.
 */
@JsonPropertyOrder("transactionType", "amount", "profile", "billTo")
data class TransactionRequest(
    val transactionType: String = "",
    val amount: Double = 0.0,
    val profile: TransactionRequestProfile = TransactionRequestProfile(),
    val billTo: AddressTo = AddressTo(),
    val shipTo: AddressTo = AddressTo()
)
