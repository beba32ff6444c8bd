/*
 * Holds the response's Messages, defaulting to a newly constructed Messages instance.
 */
package com.galviria.store.data.model.payment

data class AuthenticateTestResponse(
    val messages: Messages= Messages()
)
