/*
 * Holds a preorder event payload parsed by Gson, with snake_case JSON keys mapped by
 * SerializedName onto the current and future product lists.
 */
package com.galviria.store.data.model.events

import com.google.gson.annotations.SerializedName

/**
 * productsIsEmpty defaults to true, so a payload without that key reads as empty.
 */
data class PreordersData(
    val type: Int = 0,
    val title: String = "",
    val image: String = "",
    @SerializedName("products_is_empty")
    val productsIsEmpty: Boolean = true,
    @SerializedName("current_products")
    val currentProducts: List<PreorderProduct> = emptyList(),
    @SerializedName("future_products")
    val futureProducts: List<FutureProductsItem> = emptyList()
)
