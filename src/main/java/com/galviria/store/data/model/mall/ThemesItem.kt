/*
 * Serializable start and end strings, both empty unless set.
 */
package com.galviria.store.data.model.mall

import kotlinx.serialization.Serializable

@Serializable
data class ThemesItem(
    val start: String = "",
    val end: String = "",
)
