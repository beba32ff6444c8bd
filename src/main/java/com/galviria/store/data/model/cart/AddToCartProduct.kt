/*
 * Describes one product line sent when adding to a cart, and Gson maps the snake_case JSON keys
 * onto these fields.
 */
package com.galviria.store.data.model.cart

import com.google.gson.annotations.SerializedName

/**
 * qty has no annotation, so its JSON key stays qty.
 */
data class AddToCartProduct(
    @SerializedName("product_id")       val productId: Int = 0,
    @SerializedName("parent_product_id") val parentProductId: Int = 0,
    @SerializedName("combo_id")          val comboId: Int = 0,
    @SerializedName("combo_index")       val comboIndex: Int = 0,
    val qty: Int = 0,
    @SerializedName("customed_param")    val customedParam: String = ""
)
