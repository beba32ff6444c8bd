/*
 * Gson body for a gift card: a use flag, the card code and its pass, each under a snake_case key.
 */
package com.galviria.store.data.model.checkout

import com.google.gson.annotations.SerializedName

data class RequestGiftCard(
	@field:SerializedName("use_giftcard") val useGiftCard: Boolean = false,
	@field:SerializedName("giftcard_code") val giftCardCode: String = "",
	@field:SerializedName("giftcard_pass") val giftCardPass: String = ""
)
