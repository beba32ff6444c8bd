package com.galviria.store.ui.common

/**
 * Holds a measured text width next to its container width, both as Int.
 */
private data class TextLayoutInfo(
    val textWidth: Int,
    val containerWidth: Int
)
