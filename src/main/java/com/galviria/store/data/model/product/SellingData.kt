/*
 * Selling state of one product from JSON: a numeric status, its display text, and the marketable
 * quantity.
 */
package com.galviria.store.data.model.product

import com.google.gson.annotations.SerializedName

data class SellingData(
    @SerializedName("product_id")
    val productId: Int = 0,
    @SerializedName("selling_status")
    val sellingStatus: Int = 0,
    @SerializedName("selling_status_text")
    val sellingStatusText: String = "",
    @SerializedName("marketable_qty")
    val marketableQty: Int = 0
)
