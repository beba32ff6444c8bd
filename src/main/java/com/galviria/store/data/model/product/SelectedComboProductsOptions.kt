/*
 * Pairs a combo id with the chosen options for its products.
 */
package com.galviria.store.data.model.product

data class SelectedComboProductsOptions(
    val comboId: Int = 0,
    val comboProductsOptions: List<ComboProductOptions> = emptyList()
)
