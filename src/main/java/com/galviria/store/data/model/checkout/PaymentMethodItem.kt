/*
 * Gson model of a payment method, where JSON key "imgtitle" maps to imgTitle and other keys match
 * the property names.
 */
package com.galviria.store.data.model.checkout

import com.google.gson.annotations.SerializedName

data class PaymentMethodItem(
	val id: String = "",
	val module: String = "",
	val image: String = "",
	@field:SerializedName("imgtitle") val imgTitle: String = ""
)
