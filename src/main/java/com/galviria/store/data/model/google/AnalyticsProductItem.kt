/*
 * Plain holder of one product line's SKU, name, price, quantity, discount and currency.
 */
package com.galviria.store.data.model.google

data class AnalyticsProductItem(
    val productSku: String = "",
    val productName: String = "",
    val price: Double = 0.0,
    val qty: Long = 0,
    val discount: Double = 0.0,
    val currency: String = "",
)
