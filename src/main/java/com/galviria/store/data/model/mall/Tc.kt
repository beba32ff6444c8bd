/*
 * Pairs a start and end string, both empty when not supplied.
 */
package com.galviria.store.data.model.mall

data class Tc(
    val end: String = "",
    val start: String = ""
)
