/*
 * Pairs a product id with an image string for one product entry.
 */
package com.galviria.store.data.model.cart

data class NeedCheckNumProductInfo(
    val productId: Int = 0,
    val image: String = "",
)
