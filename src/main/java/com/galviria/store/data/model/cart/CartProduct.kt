/*
 * Holds one shopping-cart line as Gson reads it from JSON, with each price kept both as a number
 * and as display text; the annotations map snake_case keys onto these properties.
 */
package com.galviria.store.data.model.cart

import com.google.gson.annotations.SerializedName
import com.galviria.store.data.model.product.SellingData

/**
 * Every parameter has a default, so Kotlin emits a no-argument constructor that Gson can use, and
 * keys missing from the JSON keep these values. discount, qty and selected have no annotation, so
 * they match keys of the same name. dealsType starts at 1, not 0.
 */
data class CartProduct(
    @SerializedName("product_id")
    val productId: Int = 0,
    @SerializedName("parent_product_id")
    val parentProductId: Int = 0,
    @SerializedName("product_sku")
    val productSku: String = "",
    @SerializedName("product_name")
    val productName: String = "",
    @SerializedName("product_image")
    val productImage: String = "",
    @SerializedName("currency_symbol")
    val currencySymbol: String = "",
    @SerializedName("msrp_price")
    val msrpPrice: Double = 0.0,
    @SerializedName("msrp_price_text")
    val msrpPriceText: String = "",
    @SerializedName("sale_price")
    val salePrice: Double = 0.0,
    @SerializedName("sale_price_text")
    val salePriceText: String = "",
    @SerializedName("your_save")
    val yourSave: Double = 0.0,
    @SerializedName("your_save_text")
    val yourSaveText: String = "",
    val discount: Double = 0.0,
    @SerializedName("discount_off")
    val discountOff: String = "",
    val qty: Int = 0,
    val selected: Boolean = false,
    @SerializedName("is_preorder")
    val isPreorder: Int = 0,
    @SerializedName("selling_data")
    val sellingData: SellingData = SellingData(),
    @SerializedName("combo_id")
    val comboId: Int = 0,
    @SerializedName("combo_index")
    val comboIndex: Int = 0,
    @SerializedName("deals_type")
    val dealsType: Int = 1
)
