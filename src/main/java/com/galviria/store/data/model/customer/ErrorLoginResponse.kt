/*
 * Carries login error text: one string each for email, password and a general error.
 */
package com.galviria.store.data.model.customer

data class ErrorLoginResponse(
    val email: String = "",
    val password: String = "",
    val error: String = ""
)
