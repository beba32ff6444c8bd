/*
 * Holds one product entry as read from JSON: numeric prices with matching ready-formatted text,
 * image strings, rating, review count and favourites state. Gson maps each snake_case key onto its
 * camelCase property through @SerializedName.
 */
package com.galviria.store.data.model.category

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so Kotlin also generates a no-argument constructor, and keys
 * missing from the JSON keep the empty string, zero or false. The preorder flag is an Int, while
 * addedToFavorites is a Boolean.
 */
@Serializable
data class Product(
    @SerializedName(value = "currency_symbol") val currencySymbol : String = "",
    @SerializedName(value = "deals_off") val dealsOff : String = "",
    val id : Int = 0,
    @SerializedName(value = "is_preorder") val isPreorder :  Int = 0,
    @SerializedName(value = "msrp_price") val msrpPrice : Double = 0.0,
    @SerializedName(value = "msrp_price_text") val msrpPriceText : String = "",
    @SerializedName(value = "sale_price") val salePrice : Double = 0.0,
    @SerializedName(value = "sale_price_text") val salePriceText : String = "",
    @SerializedName(value = "your_save") val yourSave  : Double = 0.0,
    @SerializedName(value = "your_save_text")  val yourSaveText : String = "",
    @SerializedName(value = "product_image")  val productImage : String = "",
    @SerializedName(value = "product_name") val productName : String = "",
    @SerializedName(value = "product_rate") val productRate : Double = 0.0,
    @SerializedName(value = "product_review")  val productReview : Int = 0,
    @SerializedName(value = "promotion_image")  val promotionImage : String = "",

    @SerializedName(value = "freeshiping_image") val freeshipingImage : String = "",

    @SerializedName(value = "added_to_favorites")  val addedToFavorites : Boolean = false,
    @SerializedName(value = "favorites_sum") val favoritesSum : Int = 0,
)
