/*
 * Wraps a combos list reply; a missing combos key leaves an empty list.
 */
package com.galviria.store.data.model.product

data class ProductCombosResponse(
    val status: Int = 0,
    val combos: List<CombosItem> = emptyList(),
    val token: String = ""
)
