/*
 * Names one product by its product_id key; qty defaults to 1 when not given.
 */
package com.galviria.store.data.model.product

import com.google.gson.annotations.SerializedName

data class ProductDetailRequest(
    @SerializedName("product_id") val productId: Int = 0,
    val qty: Int = 1
)
