/*
 * Carries the cart's product count and a token, both read by Gson.
 */
package com.galviria.store.data.model.cart

import com.google.gson.annotations.SerializedName

data class GetShoppingCartProductsNumResponse(
    @SerializedName("cart_products_num")
    val cartProductsNum: Int = 0,
    val token: String = ""
)
