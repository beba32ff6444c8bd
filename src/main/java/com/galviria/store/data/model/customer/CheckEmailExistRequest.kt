/*
 * Carries the single email address to be checked, empty by default.
 */
package com.galviria.store.data.model.customer

data class CheckEmailExistRequest(
    val email: String = ""
)
