/*
 * Request body for a gift card order. Gson writes each field under the snake_case key given in its
 * annotation. Every card, recipient and billing field defaults to an empty string or zero.
 */
package com.galviria.store.data.model.gift

import com.google.gson.annotations.SerializedName

/**
 * giftcardTotal is an Int here, so a text total such as CreateGiftCardInfo.giftCardTotal must be
 * converted before this is built.
 */
data class CreateGiftCardOrderRequest(
    @SerializedName("payment_method") val paymentMethod: String = "",
    @SerializedName("cc_owner") val ccOwner: String = "",
    @SerializedName("cc_number") val ccNumber: String = "",
    @SerializedName("cc_cvv2") val ccCvv2: String = "",
    @SerializedName("cc_expires_m") val ccExpiresM: String = "",
    @SerializedName("cc_expires_y") val ccExpiresY: String = "",
    @SerializedName("giftcard_total") val giftcardTotal: Int = 0,
    @SerializedName("gift_view_id") val giftViewId: Int = 0,
    @SerializedName("billing_address_id") val billingAddressId: Int = 0,
    @SerializedName("recipient_firstname") val firstName: String = "",
    @SerializedName("recipient_lastname") val lastName: String = "",
    @SerializedName("recipient_email") val email: String = "",
    @SerializedName("giftcard_message") val message: String = ""
)
