/*
 * Holds a width and a height as plain integers, both zero by default.
 */
package com.galviria.store.data.model.cart

data class NeedCheckNumProductImageSize(
    val width: Int = 0,
    val height: Int = 0
)
