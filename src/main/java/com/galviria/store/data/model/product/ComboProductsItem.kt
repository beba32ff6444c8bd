/*
 * Models one product inside a combo as Gson reads it from JSON. @SerializedName maps snake_case
 * keys to fields, while discount, qty and options match by their own names. Prices come both as
 * numbers and as ready-made text.
 */
package com.galviria.store.data.model.product

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also gives the class a no-argument constructor. Gson
 * can then build it, and keys missing from the JSON keep these defaults. The var fields can be
 * changed after parsing.
 */
data class ComboProductsItem(
    @SerializedName("product_id")
    val productId: Int = 0,

    @SerializedName("child_product_id")
    var childProductId: Int = 0,

    @SerializedName("product_type")
    var productType: Int = 0,

    @SerializedName("product_sku")
    var productSku: String = "",

    @SerializedName("product_image")
    val productImage: String = "",

    @SerializedName("product_name")
    var productName: String = "",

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

    val discount: Double = 0.0,

    @SerializedName("discount_off")
    val discountOff: String = "",

    @SerializedName("your_save")
    val yourSave: Double = 0.0,

    @SerializedName("your_save_text")
    val yourSaveText: String = "",

    @SerializedName("is_preorder")
    val isPreorder: Int = 0,

    val qty: Int = 0,

    var options: List<OptionsItem> = emptyList(),

    @SerializedName("selling_data")
    var sellingData: SellingData = SellingData()

)
