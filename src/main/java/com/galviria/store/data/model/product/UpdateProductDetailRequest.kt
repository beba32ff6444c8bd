/*
 * One product's selection in an update request: product and child product ids, the chosen option
 * values and a quantity.
 */
package com.galviria.store.data.model.product

import com.google.gson.annotations.SerializedName

data class UpdateProductDetailRequest(
    @SerializedName("product_id")
    val productId: Int = 0,

    @SerializedName("child_product_id")
    val childProductId: Int = 0,

    // List of {option_id, option_value_id} pairs
    val options: List<UpdateProductOptionItem> = emptyList(),

    val qty: Int = 0
)
