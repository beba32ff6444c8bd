/*
 * Pairs a field key with its title, both defaulting to empty strings.
 */
package com.galviria.store.data.model.checkout

data class FieldItem(
    val field: String = "",
    val title: String = ""
)
