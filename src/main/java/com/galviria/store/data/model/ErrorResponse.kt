/*
 * Holds one error text; its default lets Kotlin generate a no-argument constructor.
 */
package com.galviria.store.data.model

data class ErrorResponse(
    val error: String = ""
)
