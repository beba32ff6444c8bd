/*
 * Gson model of one product line, with snake_case JSON keys mapped to camelCase properties and qty
 * kept as is.
 */
package com.galviria.store.data.model.checkout

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so omitted values stay 0 or "".
 */
data class ProductForCreateOrderItem(
	@field:SerializedName("product_id") val productId: Int = 0,
	@field:SerializedName("parent_product_id") val parentProductId: Int = 0,
	@field:SerializedName("customed_param") val customedParam: String = "",
	val qty: Int = 0,
	@field:SerializedName("combo_id") val comboId: Int = 0,
	@field:SerializedName("combo_index") val comboIndex: Int = 0
)
