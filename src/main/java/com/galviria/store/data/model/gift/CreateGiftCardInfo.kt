/*
 * Holds gift card order inputs without serialized names; the total is text here, and giftViewId
 * defaults to 1.
 */
package com.galviria.store.data.model.gift

data class CreateGiftCardInfo(
    val giftViewId: Int = 1,
    val paymentMethod: String = "",
    val billingAddressId: Int = 0,
    val recipientFirstname: String = "",
    val recipientLastname: String = "",
    val recipientEmail: String = "",
    val giftCardTotal: String = "",
    val giftCardMessage: String = ""
)
