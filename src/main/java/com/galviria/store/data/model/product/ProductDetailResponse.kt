/*
 * Holds the product detail payload that Gson builds from JSON as one immutable value, with nested
 * objects for preorder pricing, customization, options, selling data, shipping countries and
 * related products. Each property takes its JSON key from its @SerializedName, while unannotated
 * ones such as discount, timezone, customed, options and qty are matched by their Kotlin names.
 */
package com.galviria.store.data.model.product

import com.google.gson.annotations.SerializedName

/**
 * Every constructor parameter has a default, so Kotlin also emits a no-argument constructor that
 * Gson can call. Any key missing from the JSON then keeps the value given here: zero, empty
 * string, empty list or map, false, or a fresh nested object. Prices come in pairs, a Double such
 * as salePrice beside a display string such as salePriceText, and this class never derives one
 * from the other. isPreorder is an Int while addedToFavorites is a Boolean, so the two flags are
 * read differently.
 */
data class ProductDetailResponse(
    @SerializedName("product_id")
    val productId: Int = 0,
    @SerializedName("product_type")
    val productType: Int = 0,
    @SerializedName("product_sku")
    val productSku: String = "",
    @SerializedName("product_name")
    val productName: String = "",
    @SerializedName("product_image")
    val productImage: List<String> = emptyList(),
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
    @SerializedName("price_tips")
    val priceTips: List<String> = emptyList(),
    @SerializedName("your_save")
    val yourSave: Double = 0.0,
    @SerializedName("your_save_text")
    val yourSaveText: String = "",
    val discount: Double = 0.0,
    @SerializedName("discount_off")
    val discountOff: String = "",
    @SerializedName("is_preorder")
    val isPreorder: Int = 0,
    @SerializedName("preorder_min")
    val preorderMin: Int = 0,
    @SerializedName("preorder_max")
    val preorderMax: Int = 0,
    @SerializedName("preorder_left_qty")
    val preorderLeftQty: Int = 0,
    @SerializedName("preorder_orders_products_qty")
    val preorderOrdersProductsQty: Int = 0,
    @SerializedName("preorder_price_rule")
    val preorderPriceRule: ProductPreorderPriceRule = ProductPreorderPriceRule(),
    @SerializedName("preorder_start")
    val preorderStart: String = "",
    @SerializedName("preorder_end")
    val preorderEnd: String = "",
    @SerializedName("preorder_time_left")
    val preorderTimeLeft: Int = 0,
    @SerializedName("preorder_description2")
    val preorderDescription2: String = "",
    @SerializedName("release_date1")
    val releaseDate1: String = "",
    @SerializedName("release_date2")
    val releaseDate2: String = "",
    @SerializedName("release_date")
    val releaseDate: String = "",
    @SerializedName("preorder_tips1")
    val preorderTips1: String = "",
    @SerializedName("preorder_tips2")
    val preorderTips2: String = "",
    val timezone: String = "",
    val customed: Customed = Customed(),
    val options: List<OptionsItem> = emptyList(),
    @SerializedName("process_time")
    val processTime: String = "",
    @SerializedName("shipping_time")
    val shippingTime: String = "",
    @SerializedName("short_desc")
    val shortDesc: String = "",
    @SerializedName("detail_desc_android")
    val detailDescAndroid: String = "",
    @SerializedName("selling_data")
    val sellingData: SellingData = SellingData(),
    val qty: Int = 0,
    @SerializedName("shipping_country")
    val shippingCountryItem: List<ShippingCountryItem> = emptyList(),
    @SerializedName("ship_to_country_iso_code_2")
    val shipToCountryIsoCode2: String = "",
    @SerializedName("relate_products")
    val relateProducts: List<RelateProduct> = emptyList(),
    @SerializedName("favorites_sum")
    val favoritesSum: Int = 0,
    @SerializedName("added_to_favorites")
    val addedToFavorites: Boolean = false,
    @SerializedName("extend_text_data")
    val extendTextData: Map<String, String> = emptyMap(),
    @SerializedName("web_url")
    val webUrl: String = ""
)
