package com.galviria.store.data.model.order

import com.google.gson.annotations.SerializedName

/**
 * A product line of an order's detail. parentId is the product of the ordered variant; the
 * products* fields, orderCurrencyCode and currencyValue are the line in the order's currency.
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
    val dealsType: Int = 1,
    @SerializedName("products_name")
    val productsName: String = "",
    @SerializedName("products_image")
    val productsImage: String = "",
    @SerializedName("products_size")
    val productsSize: String = "",
    @SerializedName("products_price")
    val productsPrice: Double = 0.0,
    @SerializedName("products_quantity")
    val productsQuantity: Int = 0,
    @SerializedName("order_currency_code")
    val orderCurrencyCode: String = "",
    @SerializedName("currency_value")
    val currencyValue: Double = 1.0
)
