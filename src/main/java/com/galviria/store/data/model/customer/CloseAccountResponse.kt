/*
 * Account-closure reply holding a numeric status and a token string.
 */
package com.galviria.store.data.model.customer

data class CloseAccountResponse(
    val status: Int = 0,
    val token: String = ""
)
