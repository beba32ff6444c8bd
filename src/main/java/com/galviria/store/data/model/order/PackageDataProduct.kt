/*
 * Describes one product line inside a shipped package, decoded by Gson from snake_case JSON keys.
 */
package com.galviria.store.data.model.order

import com.google.gson.annotations.SerializedName

/**
 * The JSON key id maps to productId, and the price arrives both as a Double and as display text.
 */
data class PackageDataProduct(

    @field:SerializedName("id")
    val productId: Int = 0,

    @field:SerializedName("products_sku")
    val productSku: String = "",

    @field:SerializedName("products_name")
    val productName: String = "",

    @field:SerializedName("products_price")
    val productPrice: Double = 0.0,

    @field:SerializedName("products_price_text")
    val productPriceText: String = "",

    @field:SerializedName("ship_quantity")
    val shipQuantity: Int = 0,

    @field:SerializedName("products_image")
    val productImage: String = ""
)
