/*
 * Holds a gift card's code, pass, value to use, id, error text and two flags, each read by Gson
 * from the JSON key in its annotation.
 */
package com.galviria.store.data.model.checkout

import com.google.gson.annotations.SerializedName

data class GiftCard(
    @SerializedName("use_giftcard") val useGiftCard: Boolean = false,
    @SerializedName("giftcard_code") val giftCardCode: String = "",
    @SerializedName("giftcard_pass") val giftCardPass: String = "",
    @SerializedName("use_value") val useValue: Double = 0.0,
    @SerializedName("gifts_id") val giftsId: Int = 0,
    @SerializedName("gift_error") val giftError: String = "",
    @SerializedName("enable_gift") val enableGift: Boolean = false
)
