/*
 * Request body that updates a combo: its id plus one product detail request per product in it.
 */
package com.galviria.store.data.model.product

import com.google.gson.annotations.SerializedName

data class UpdateComboRequest(
    @SerializedName("combo_id")
    val comboId: Int = 0,

    @SerializedName("combo_products")
    val comboProducts: List<UpdateProductDetailRequest> = emptyList()
)
