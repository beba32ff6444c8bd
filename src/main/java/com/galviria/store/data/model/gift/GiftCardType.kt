/*
 * One gift card type: its id, its value kept as text, and an image.
 */
package com.galviria.store.data.model.gift

import com.google.gson.annotations.SerializedName

data class GiftCardType(
    @SerializedName("gift_view_id") val giftViewId: Int = 0,
    @SerializedName("gift_value") val giftValue: String = "",
    val image: String = "",
)
