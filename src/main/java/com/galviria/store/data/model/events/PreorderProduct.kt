/*
 * Holds one preorder product record as Gson maps it from JSON: product identity, prices, preorder
 * limits and window, release dates and favorite state. Kotlin gives the class a no-argument
 * constructor because every property has a default, so Gson builds the object with that
 * constructor, and any key absent from the JSON keeps its default.
 */
package com.galviria.store.data.model.events

import com.google.gson.annotations.SerializedName
import com.galviria.store.data.model.product.ProductPreorderPriceRule

data class PreorderProduct(
    val id                         : Int     = 0,
    @SerializedName("product_id")
    val productId                  : Int     = 0,
    @SerializedName("product_name")
    val productName                : String  = "",
    @SerializedName("product_image")
    val productImage               : String  = "",
    @SerializedName("currency_symbol")
    val currencySymbol             : String  = "",
    @SerializedName("msrp_price")
    val msrpPrice                  : Double  = 0.0,
    @SerializedName("msrp_price_text")
    val msrpPriceText              : String  = "",
    @SerializedName("sale_price")
    val salePrice                  : Double  = 0.0,
    @SerializedName("sale_price_text")
    val salePriceText              : String  = "",
    @SerializedName("your_save")
    val yourSave                   : Double  = 0.0,
    @SerializedName("your_save_text")
    val yourSaveText               : String  = "",
    @SerializedName("deals_off")
    val dealsOff                   : String  = "",
    @SerializedName("is_preorder")
    val isPreorder                 : Int     = 0,
    @SerializedName("preorder_min")
    val preorderMin                : Int     = 0,
    @SerializedName("preorder_max")
    val preorderMax                : Int     = 0,
    @SerializedName("preorder_left_qty")
    val preorderLeftQty            : Int     = 0,
    @SerializedName("preorder_price_rule")
    val preorderPriceRule          : ProductPreorderPriceRule = ProductPreorderPriceRule(),
    @SerializedName("preorder_start")
    val preorderStart              : String  = "",
    @SerializedName("preorder_end")
    val preorderEnd                : String  = "",
    @SerializedName("preorder_date")
    val preorderDate               : String  = "",
    @SerializedName("preorder_orders_products_qty")
    val preorderOrdersProductsQty  : Int     = 0,
    @SerializedName("preorder_description2")
    val preorderDescription2       : String  = "",
    @SerializedName("release_date")
    val releaseDate                : String  = "",
    @SerializedName("release_date1")
    val releaseDate1               : String  = "",
    @SerializedName("release_date2")
    val releaseDate2               : String  = "",
    @SerializedName("favorites_sum")
    val favoritesSum               : Int     = 0,
    @SerializedName("added_to_favorites")
    val addedToFavorites           : Boolean = false
)
