/*
 * Request body for updating cart products, serialized by Gson; client_type defaults to 1.
 */
package com.galviria.store.data.model.cart

import com.google.gson.annotations.SerializedName

data class UpdateShoppingCartProductRequest(
    @SerializedName("client_type") val clientType: Int = 1,
    val products: List<UpdateCartProduct> = emptyList()
)
