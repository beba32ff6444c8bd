/*
 * Holds row and column counts for kotlinx.serialization, both zero by default.
 */
package com.galviria.store.data.model.search

import kotlinx.serialization.Serializable

@Serializable
data class ItemDisplayStyle(
    val rows: Int = 0,
    val cols: Int = 0
)
