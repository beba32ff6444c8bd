/*
 * Pairs a product id with its chosen options, keyed by Int.
 */
package com.galviria.store.data.model.product

data class ComboProductOptions(
    val productId: Int = 0,
    val selectedProductOptions: Map<Int, SelectedOption> = mapOf()
)
