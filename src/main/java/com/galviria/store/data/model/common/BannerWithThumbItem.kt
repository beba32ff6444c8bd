/*
 * Pairs a value of any type with an image and text.
 */
package com.galviria.store.data.model.common

data class BannerWithThumbItem<T>(
    val value : T,
    val image : String = "",
    val text : String = ""
)
