/*
 * Holds the checkout order data that Gson maps to JSON: cart products, coupon, gift card, reward
 * points, address ids and shipping and payment methods, under snake_case keys.
 */
package com.galviria.store.data.model.checkout

import com.google.gson.annotations.SerializedName

/**
 * Every property has a default, so an empty instance can be built. Coupon has no SerializedName,
 * so Gson uses its property name as the key.
 */
data class CheckoutRequest(
    @SerializedName("products") val cartProducts: List<RequestCartProduct> = emptyList(),
    val coupon: RequestCheckoutCoupon = RequestCheckoutCoupon(),
    @SerializedName("gift_card") val giftCard: RequestGiftCard = RequestGiftCard(),
    @SerializedName("reward_point") val rewardPoint: RequestRewardPoint = RequestRewardPoint(),
    @SerializedName("shipping_address_id") val shippingAddressId: Int = 0,
    @SerializedName("billing_address_id") val billingAddressId: Int = 0,
    @SerializedName("shipping_method") val shippingMethod: String = "",
    @SerializedName("payment_method") val paymentMethod: String = "",
    /** 下单支付方式版本，默认 v2。 */
    @SerializedName("payment_methods_version") val paymentMethodsVersion: Int = 2
)
