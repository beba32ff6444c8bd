/*
 * Holds one preorder price rule entry that pairs a starting quantity with a price after discount
 * and a discount, each given both as a number and as text, read by Gson.
 */
package com.galviria.store.data.model.product

import com.google.gson.annotations.SerializedName

/**
 * The discount and title properties lack SerializedName, so their JSON keys match the property
 * names.
 */
data class PreorderPriceRuleFormulaItem(
    @SerializedName("start_qty")
    val startQty: Int = 0,
    @SerializedName("price_after_discount")
    val priceAfterDiscount: Double = 0.0,
    @SerializedName("price_after_discount_text")
    val priceAfterDiscountText: String = "",
    val discount: Double = 0.0,
    @SerializedName("discount_text")
    val discountText: String = "",
    val title: String = "",
)
