/*
 * Gson model of a cart product that uses the same six JSON keys as ProductForCreateOrderItem.
 */
package com.galviria.store.data.model.checkout

import com.google.gson.annotations.SerializedName

/**
 * Because every parameter has a default, Kotlin emits a no-argument constructor, so keys left
 * unset stay zero or empty.
 */
data class RequestCartProduct(
	@field:SerializedName("product_id") val productId: Int = 0,
	@field:SerializedName("parent_product_id") val parentProductId: Int = 0,
	@field:SerializedName("customed_param") val customedParam: String = "",
	val qty: Int = 0,
	@field:SerializedName("combo_id") val comboId: Int = 0,
	@field:SerializedName("combo_index") val comboIndex: Int = 0
)
