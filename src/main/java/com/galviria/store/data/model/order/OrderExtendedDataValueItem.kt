package com.galviria.store.data.model.order

/**
 * The customer's value for one extended order field (its id), sent with a new order.
 */
data class OrderExtendedDataValueItem(
    val id: Int = 0,
    val value: String = ""
)
