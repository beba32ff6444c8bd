/*
 * Pairs a related product's name with its integer pid, both defaulted.
 */
package com.galviria.store.data.model.product

data class RelateProduct(
    val name: String = "",
    val pid: Int = 0

)
