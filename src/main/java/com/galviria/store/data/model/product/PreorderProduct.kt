/*
 * Holds one preorder item decoded from JSON, with annotated properties bound to their snake_case
 * keys and ordered and details bound by their own names.
 */
package com.galviria.store.data.model.product

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin adds a no-argument constructor and absent keys keep
 * these values, e.g. a missing line2_title stays empty; only msrpPrice and salePrice are numeric,
 * line prices stay strings.
 */
data class PreorderProduct(
    @SerializedName("products_id") val productsId: Int = 0,
    @SerializedName("products_name") val productsName: String = "",
    @SerializedName("products_image") val productsImage: String = "",
    @SerializedName("msrp_price") val msrpPrice: Double = 0.0,
    @SerializedName("msrp_price_text") val msrpPriceText: String = "",
    @SerializedName("sale_price") val salePrice: Double = 0.0,
    @SerializedName("line1_title") val line1Title: String = "",
    @SerializedName("line1_price") val line1Price: String = "",
    @SerializedName("line1_price_text") val line1PriceText: String = "",
    @SerializedName("line1_off") val line1Off: String = "",
    @SerializedName("line2_title") val line2Title: String = "",
    @SerializedName("line2_price") val line2Price: String = "",
    @SerializedName("line2_price_text") val line2PriceText: String = "",
    @SerializedName("line2_off") val line2Off: String = "",
    @SerializedName("preorder_description2") val preorderDescription2: String = "",
    val ordered: Int = 0,
    val details: Boolean = false,
    @SerializedName("release_date") val releaseDate: String = ""
)
