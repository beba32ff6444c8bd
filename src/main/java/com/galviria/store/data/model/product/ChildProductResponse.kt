/*
 * Gson model of a child product lookup result, mapping snake_case JSON keys to camelCase fields;
 * every field has a default, so a key missing from the JSON leaves that default in place.
 */
package com.galviria.store.data.model.product

import com.google.gson.annotations.SerializedName

data class ChildProductResponse(
    @SerializedName("product_id")
    val productId: Int = 0,
    @SerializedName("child_product_id")
    val childProductId: Int = 0,
    @SerializedName("product_name")
    val productName: String = "",
    @SerializedName("product_sku")
    val productSku: String = "",
    @SerializedName("product_type")
    val productType: Int = 1,
    @SerializedName("currency_symbol")
    val currencySymbol: String = "",
    @SerializedName("is_enabled_to_cart")
    val isEnabledToCart: Int = 0,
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
    @SerializedName("your_save")
    val yourSave: Double = 0.0,
    @SerializedName("your_save_text")
    val yourSaveText: String = "",
    @SerializedName("discount_off")
    val discountOff: String = "",
    @SerializedName("process_time")
    val processTime: String = "",
    @SerializedName("shipping_time")
    val shippingTime: String = "",
    @SerializedName("ship_to_country_iso_code_2")
    val shipToCountryIsoCode2: String = "",
    val token: String = ""
)
