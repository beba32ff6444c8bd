/*
 * Holds one favorited product as Gson reads it, mapping snake_case JSON keys onto properties and
 * keeping each price both as a number and as ready-made display text.
 */
package com.galviria.store.data.model.favorite

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor and any key
 * missing from the JSON keeps its default here.
 */
data class FavoriteProduct(
    val id: Int = 0,
    @SerializedName("product_name") val productName: String = "",
    @SerializedName("product_image") val productImage: String = "",
    @SerializedName("currency_symbol") val currencySymbol: String = "",
    @SerializedName("msrp_price") val msrpPrice: Double = 0.0,
    @SerializedName("msrp_price_text") val msrpPriceText: String = "",
    @SerializedName("sale_price") val salePrice: Double = 0.0,
    @SerializedName("sale_price_text") val salePriceText: String = "",
    @SerializedName("your_save") val yourSave: Double = 0.0,
    @SerializedName("your_save_text") val yourSaveText: String = "",
    @SerializedName("deals_off") val dealsOff: String = "",
    @SerializedName("is_preorder") val isPreorder: Int = 0,
    @SerializedName("favorites_sum") val favoritesSum: Int = 0,
    @SerializedName("added_to_favorites") val addedToFavorites: Boolean = false
)
