/*
 * Request body listing the products to add, with clientType set to 1 unless given.
 */
package com.galviria.store.data.model.cart

import com.google.gson.annotations.SerializedName

data class AddToCartRequest(
    @SerializedName("client_type") val clientType: Int = 1,
    val products: List<AddToCartProduct> = emptyList()
)
