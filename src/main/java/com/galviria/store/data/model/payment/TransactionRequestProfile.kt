/*
 * Holds the customer profile id nested as TransactionRequest.profile.
 */
package com.galviria.store.data.model.payment

data class TransactionRequestProfile(
    val customerProfileId: String = ""
)
