package com.galviria.store.data.model.order

import com.google.gson.annotations.SerializedName

/**
 * A product line of an order's detail: productId is the ordered variant, parentId its product.
 */
data class OrderDetailProduct(
    @SerializedName("product_id")
    val productId: Int = 0,
    @SerializedName("parent_id")
    val parentId: Int = 0,
    @SerializedName("product_name")
    val productName: String = "",
    @SerializedName("product_sku")
    val productSku: String = "",
    @SerializedName("product_image")
    val productImage: String = "",
    val qty: Int = 0,
    val price: Double = 0.0,
    @SerializedName("price_text")
    val priceText: String = "",
    @SerializedName("deals_type")
    val dealsType: Int = 1
)
