/*
 * Holds a preorder price rule read from JSON by Gson: a numeric type, a list of formula items, and
 * link fields mapped from snake_case keys.
 */
package com.galviria.store.data.model.product

import com.google.gson.annotations.SerializedName

data class ProductPreorderPriceRule(
    val type: Int = 0,
    val formula: List<PreorderPriceRuleFormulaItem> = emptyList(),
    @SerializedName("link_type") val linkType: Int = 0,
    @SerializedName("link_id") val linkId: Int = 0,
    @SerializedName("link_content") val linkContent: String = "",
    @SerializedName("link_title") val linkTitle: String = "",
)
