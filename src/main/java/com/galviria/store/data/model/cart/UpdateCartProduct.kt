/*
 * Carries one cart line's ids, quantity and flags, with Gson mapping the snake_case JSON keys onto
 * these fields.
 */
package com.galviria.store.data.model.cart

import com.google.gson.annotations.SerializedName

/**
 * Only qty, selected, needUpdated and sellingStatus are var, so they alone can change after
 * construction.
 */
data class UpdateCartProduct(
    @SerializedName("product_id")
    val productId: Int = 0,

    @SerializedName("parent_product_id")
    val parentProductId: Int = 0,

    @SerializedName("combo_id")
    val comboId: Int = 0,

    @SerializedName("combo_index")
    val comboIndex: Int = 0,

    var qty: Int = 0,

    var selected: Boolean = false,


    @SerializedName("need_updated")
    var needUpdated: Boolean = false,

    @SerializedName("selling_status")
    var sellingStatus: Int = 0,
)
