/*
 * Models the checkout state the server returns, parsed by Gson with each snake_case JSON key
 * mapped to a Kotlin property through SerializedName. It groups the cart lines, discounts (coupon,
 * gift card, reward points), totals, payment and shipping options, addresses and the product and
 * extra data later used to create an order.
 */
package com.galviria.store.data.model.checkout

import com.google.gson.annotations.SerializedName

/**
 * Because every parameter has a default, Kotlin emits a no-argument constructor that Gson uses, so
 * a key missing from the JSON keeps its default; for example, absent "payment_methods_version"
 * yields 2. An explicit JSON null can still place null into these non-null fields.
 */
data class CheckoutResponse(
    @SerializedName("cart_products") val cartProducts: List<CartProductItem> = emptyList(),
    @SerializedName("currency_symbol") val currencySymbol: String = "",
    val coupon: Coupon = Coupon(),
    @SerializedName("gift_card") val giftCard: GiftCard = GiftCard(),
    @SerializedName("reward_point") val rewardPoint: RewardPoint = RewardPoint(),
    @SerializedName("order_total") val orderTotal: Map<String, OrderTotalValue> = emptyMap(),
    @SerializedName("payment_method") val paymentMethod: String = "",
    @SerializedName("payment_methods") val paymentMethods: List<PaymentMethodItem> = emptyList(),
    @SerializedName("payment_methods_version") val paymentMethodsVersion: Int = 2,
    @SerializedName("shipping_address") val shippingAddress: AddressItem = AddressItem(),
    @SerializedName("billing_address") val billingAddress: AddressItem = AddressItem(),
    @SerializedName("shipping_cost") val shippingCost: Double = 0.0,
    @SerializedName("shipping_method") val shippingMethod: String = "",
    @SerializedName("shipping_methods") val shippingMethods: List<ShippingMethodItem> = emptyList(),
    val subtotal: Double = 0.0,
    val tax: Double = 0.0,
    val total: Double = 0.0,
    @SerializedName("total_text") val totalText: String = "",
    @SerializedName("products_for_create_order") val productsForCreateOrder: List<ProductForCreateOrderItem> = emptyList(),
    @SerializedName("order_extended_data") val orderExtendedData: List<OrderExtendedDataItem> = emptyList(),
    @SerializedName("earn_points_text") val earnPointsText: String = "",
    val ip: String = "",
    val token: String = ""
)
