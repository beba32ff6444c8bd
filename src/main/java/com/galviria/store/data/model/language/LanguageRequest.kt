/*
 * Wraps a single language number, which has no default and must be given.
 */
package com.galviria.store.data.model.language

data class LanguageRequest(
    val language: Int
)
