/*
 * Holds four lists of Level entries, each defaulting to an empty list.
 */
package com.galviria.store.data.model.search

data class Banners126(
    val level1: List<Level> = emptyList(),
    val level2: List<Level> = emptyList(),
    val level3: List<Level> = emptyList(),
    val level4: List<Level> = emptyList()
)
