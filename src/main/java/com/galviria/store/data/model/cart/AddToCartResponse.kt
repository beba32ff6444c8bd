/*
 * Carries the number of products added to the cart, plus a token string.
 */
package com.galviria.store.data.model.cart

import com.google.gson.annotations.SerializedName

data class AddToCartResponse(
    @SerializedName("add_to_cart_products_num") val addToCartProductsNum: Int = 0,
    val token: String = ""
)
