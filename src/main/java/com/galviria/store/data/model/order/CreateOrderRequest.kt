/*
 * Request body sent to create an order, serialized by Gson, where @SerializedName maps each
 * property to its snake_case JSON key. Addresses can be given as ids and also as full AddressItem
 * objects. Coupon, GiftCard and RewardPoint come from the checkout model and nest as JSON objects.
 */
package com.galviria.store.data.model.order

import com.google.gson.annotations.SerializedName
import com.galviria.store.data.model.checkout.AddressItem
import com.galviria.store.data.model.checkout.Coupon
import com.galviria.store.data.model.checkout.GiftCard
import com.galviria.store.data.model.checkout.ProductForCreateOrderItem
import com.galviria.store.data.model.checkout.RewardPoint

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor and callers can
 * set only the fields they need. Unset numbers are 0, strings and lists are empty, and
 * paymentMethodsVersion is 2 unless overridden.
 */
data class CreateOrderRequest(
    @SerializedName("shipping_method")
    val shippingMethod: String = "",
    @SerializedName("payment_method")
    val paymentMethod: String = "",
    @SerializedName("payment_methods_version")
    val paymentMethodsVersion: Int = 2,
    val coupon: Coupon = Coupon(),
    @SerializedName("gift_card")
    val giftCard: GiftCard = GiftCard(),
    @SerializedName("reward_point")
    val rewardPoint: RewardPoint = RewardPoint(),
    @SerializedName("shipping_address_id")
    val shippingAddressId: Int = 0,
    @SerializedName("billing_address_id")
    val billingAddressId: Int = 0,
    @SerializedName("shipping_address")
    val shippingAddress: AddressItem = AddressItem(),
    @SerializedName("billing_address")
    val billingAddress: AddressItem = AddressItem(),
    @SerializedName("products")
    val products: List<ProductForCreateOrderItem> = listOf(),
    @SerializedName("order_comments")
    val orderComments: String = "",
    @SerializedName("order_extended_data_values")
    val orderExtendedDataValues: List<OrderExtendedDataValueItem> = listOf()
)
