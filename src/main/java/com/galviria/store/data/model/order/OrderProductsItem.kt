/*
 * Describes one product line of an order as read from JSON, with its quantity and comment.
 */
package com.galviria.store.data.model.order

import com.google.gson.annotations.SerializedName

/**
 * Only qty lacks SerializedName, so its JSON key equals the property name; dealsType defaults to
 * 1, not 0.
 */
data class OrderProductsItem(
    @SerializedName("product_id") val productId: Int = 0,
    @SerializedName("parent_product_id") val parentProductId: Int = 0,
    @SerializedName("product_name") val productName: String = "",
    @SerializedName("product_sku") val productSku: String = "",
    @SerializedName("product_comment") val productComment: String = "",
    val qty: Int = 0,
    @SerializedName("product_image") val productImage: String = "",
    @SerializedName("deals_type") val dealsType: Int = 1,
)
