/*
 * Describes one item inside a Combo as Gson reads it: prices as a Double plus text, along with
 * image, name, SKU, type, an Attribute and a Customed value.
 */
package com.galviria.store.data.model.product

import com.google.gson.annotations.SerializedName

data class ComboProduct(

    val attribute: Attribute,

    @SerializedName("currency_symbol")
    val currencySymbol: String = "",

    val customed: Customed,

    @SerializedName("is_enabled_to_cart")
    var isEnabledToCart: Int =0,

    @SerializedName("is_preorder")
    val isPreorder: Int = 0,
    @SerializedName("msrp_price")
    val msrpPrice: Double = 0.0,

    @SerializedName("msrp_price_text")
    val msrpPriceText: String = "",

    @SerializedName("sale_price")
    val salePrice: Double = 0.0,

    @SerializedName("sale_price_text")
    val salePriceText: String = "",

    @SerializedName("product_id")
    val productId: Int = 0,

    @SerializedName("product_image")
    val productImage: String = "",

    @SerializedName("product_name")
    var productName: String = "",

    @SerializedName("product_sku")
    val productSku: String = "",

    @SerializedName("product_type")
    val productType: Int = 1,

    var childProductId:Int = 0
)
