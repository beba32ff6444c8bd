/*
 * Wraps a preorder list reply; a missing products key leaves an empty list.
 */
package com.galviria.store.data.model.product

data class PreordersResponse(
    val status: Int = 0,
    val products: List<PreorderProduct> = emptyList(),
    val token: String = ""
)
