/*
 * Holds one product's price, stock, option and shipping details as read from JSON by Gson, with
 * each @SerializedName mapping a snake_case key onto a property; discount, qty and options carry
 * no annotation, so their JSON keys must match the property names exactly.
 */
package com.galviria.store.data.model.product

import com.google.gson.annotations.SerializedName

/**
 * Because every parameter has a default, Kotlin emits a no-argument constructor, so Gson can build
 * the object through it and any key absent from the JSON keeps the default shown here.
 */
data class ProductUpdateData(
    @SerializedName("product_id") val productId: Int = 0,
    @SerializedName("child_product_id") val childProductId: Int = 0,
    @SerializedName("product_type") val productType: Int = 0,
    @SerializedName("product_sku") val productSku: String = "",
    @SerializedName("product_name") val productName: String = "",
    @SerializedName("currency_symbol") val currencySymbol: String = "",

    @SerializedName("msrp_price") val msrpPrice: Double = 0.0,
    @SerializedName("msrp_price_text") val msrpPriceText: String = "",
    @SerializedName("sale_price") val salePrice: Double = 0.0,
    @SerializedName("sale_price_text") val salePriceText: String = "",
    @SerializedName("price_tips") val priceTips: List<String> = emptyList(),
    @SerializedName("your_save") val yourSave: Double = 0.0,
    @SerializedName("your_save_text") val yourSaveText: String = "",
    val discount: Double = 0.0,
    @SerializedName("discount_off") val discountOff: String = "",
    @SerializedName("selling_data") val sellingData: SellingData = SellingData(),
    val qty: Int = 0,

    val options: List<OptionsItem> = emptyList(),

    @SerializedName("process_time") val processTime: String = "",
    @SerializedName("shipping_time") val shippingTime: String = "",

    @SerializedName("extend_text_data") val extendTextData: Map<String, String> = emptyMap()
)
