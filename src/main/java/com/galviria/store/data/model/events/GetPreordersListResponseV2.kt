/*
 * Preorder reply that splits products into those available now and future groups, where each group
 * pairs a start date with its products.
 */
package com.galviria.store.data.model.events

import com.google.gson.annotations.SerializedName

data class GetPreordersListResponseV2(
    val status: Int = 0,
    @SerializedName("current_products") val currentProducts: List<PreorderProduct> = emptyList(),
    @SerializedName("future_products") val futureProducts: List<FutureProductsItem> = emptyList(),
    val token: String = ""
)
