/*
 * Holds the email and password for a login, both defaulting to empty strings.
 */
package com.galviria.store.data.model.customer

data class LoginRequest(
    val email: String = "",
    val password: String = ""
)
