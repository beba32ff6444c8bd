/*
 * Response carrying a page token and Messages, both defaulting when absent.
 */
package com.galviria.store.data.model.payment

data class GetAnAcceptPaymentPageResponse(
    val token: String = "",
    val messages: Messages = Messages(),
)
