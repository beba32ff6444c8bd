package com.galviria.store.data.model.gift

import com.google.gson.annotations.SerializedName
import com.galviria.store.data.model.checkout.PaymentMethodItem

/**
 * Gson maps the snake_case keys; the token has no annotation, so it is read from a key spelled
 * exactly "token". Every field has a default, so a reply that omits a key keeps that default.
 */
data class BuyGiftCardsResponse(
    @SerializedName("gift_card") val giftCard: GiftCardData = GiftCardData(),
    @SerializedName("payment_methods") val paymentMethods: List<PaymentMethodItem> = emptyList(),
    val token: String = ""
)
