/*
 * Reply to a combo update, read by Gson: status code, combo id, selling status, resulting combo
 * products and a token.
 */
package com.galviria.store.data.model.product

import com.google.gson.annotations.SerializedName

data class UpdateComboResponse(
    val status: Int = 0,

    @SerializedName("combo_id")
    val comboId: Int = 0,

    @SerializedName("selling_status")
    val sellingStatus: Int = 0,

    @SerializedName("combo_products")
    val comboProducts: List<ComboProductsItem> = emptyList(),

    val token: String = ""
)
