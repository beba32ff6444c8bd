/*
 * Request body sending the cart lines as the JSON array products.
 */
package com.galviria.store.data.model.checkout

import com.google.gson.annotations.SerializedName

data class CheckoutCheckDataRequest(
    @SerializedName("products")
    val checkoutProducts: List<RequestCartProduct> = emptyList()
)
