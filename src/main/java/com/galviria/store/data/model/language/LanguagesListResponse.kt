/*
 * Wraps Language entries; a missing languages key gives an empty list, not null.
 */
package com.galviria.store.data.model.language

data class LanguagesListResponse(
    val languages: List<Language> = emptyList()
)
