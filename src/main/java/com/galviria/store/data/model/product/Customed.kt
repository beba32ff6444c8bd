package com.galviria.store.data.model.product

/**
 * Whether customization is enabled.
 */
data class Customed(
    val enabled: Boolean = false
)
