/*
 * Models a combo entry in a cart, grouping its CartProduct items with a quantity, a selected flag
 * and SellingData.
 */
package com.galviria.store.data.model.cart

import com.google.gson.annotations.SerializedName
import com.galviria.store.data.model.product.SellingData

/**
 * Every parameter has a default, so Gson can use the no-argument constructor and leave fields
 * missing from the JSON at these values.
 */
data class CartCombo(
    @SerializedName("combo_id")    val comboId: Int = 0,
    @SerializedName("combo_index") val comboIndex: Int = 0,
    val qty: Int = 0,
    val selected: Boolean = false,
    @SerializedName("selling_data") val sellingData: SellingData = SellingData(),
    val products: List<CartProduct> = emptyList()
)
