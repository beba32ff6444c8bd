/*
 * Builds a collector that turns each CheckoutResponse into screen state. An empty cart only stops
 * loading. Otherwise the response's cart, addresses, totals and methods are copied into
 * createOrderStats. The collector then derives the item count, keeps earlier shipping and payment
 * method lists when the response sends none, toggles the coupon and gift card flags, and rebuilds
 * the list of extended-data inputs. Every branch ends with isLoading cleared.
 */
package com.galviria.store.viewmodel.order

import com.galviria.store.MicApplication
import com.galviria.store.R
import com.galviria.store.data.model.checkout.CheckoutResponse
import kotlinx.coroutines.flow.FlowCollector

@Suppress("MagicNumber")
private fun CreateOrderViewModel.checkoutCollector(collector: FlowCollector<CheckoutResponse>): FlowCollector<CheckoutResponse> =
    FlowCollector {
        // An empty cart leaves all earlier checkout data in place and only ends loading.
        if (it.cartProducts.isEmpty()) {
            createOrderStats = createOrderStats.copy(
                isLoading = false
            )
        } else {
            createOrderStats = createOrderStats.copy(
                cartProducts = it.cartProducts,
                shippingAddress = it.shippingAddress,
                billingAddress = it.billingAddress,
                coupon = it.coupon,
                giftCard = it.giftCard,
                rewardPoint = it.rewardPoint,
                shippingMethod = it.shippingMethod,
                paymentMethod = it.paymentMethod,
                currencySymbol = it.currencySymbol,
                subCartTotal = it.subtotal,
                total = it.total,
                totalText = it.totalText,
                tax = it.tax,
                shippingCost = it.shippingCost,
                orderTotal = it.orderTotal,
                productsForCreateOrder = it.productsForCreateOrder,
                earnPointsText = it.earnPointsText,
            )

            // cartCount sums quantities, not lines: two products with qty 2 and 3 give 5.
            var cartCount = 0
            it.cartProducts.forEach { cartProduct ->
                cartCount += cartProduct.qty
            }
            createOrderStats = createOrderStats.copy(
                cartCount = cartCount
            )

            // Empty lists are skipped, so a shipping method list loaded earlier is kept.
            if (it.shippingMethods.isNotEmpty()) {
                createOrderStats = createOrderStats.copy(
                    shippingMethods = it.shippingMethods
                )
            }

            // Payment methods follow the same rule.
            if (it.paymentMethods.isNotEmpty()) {
                createOrderStats = createOrderStats.copy(
                    paymentMethods = it.paymentMethods
                )
            }

            // The coupon flag toggles. If the response enables coupons and the flag was false, it
            // becomes true and a success message is shown. If the flag was already true, or
            // coupons are disabled, it resets to false.
            if (!it.coupon.enableCoupon || createOrderStats.couponEnabled) {
                createOrderStats = createOrderStats.copy(couponEnabled = false)
            } else {
                showMessage(MicApplication.context.getString(R.string.text_success))
                createOrderStats = createOrderStats.copy(couponEnabled = true)
            }

            // Gift cards follow the same toggle, keyed on enableGift and giftCardEnabled.
            if (!it.giftCard.enableGift || createOrderStats.giftCardEnabled) {
                createOrderStats =
                    createOrderStats.copy(giftCardEnabled = false)
            } else {
                showMessage(MicApplication.context.getString(R.string.text_success))
                createOrderStats = createOrderStats.copy(giftCardEnabled = true)
            }

            if (it.orderExtendedData.isNotEmpty()) {
                createOrderStats = createOrderStats.copy(
                    orderExtendedData = it.orderExtendedData
                )
                // The list is cleared first so that repeated responses don't duplicate entries.
                // Each entry starts with an empty value and a false last flag.
                orderExtendedDataValuesStates.clear()
                it.orderExtendedData.forEach { extendData ->
                    orderExtendedDataValuesStates.add(
                        CreateOrderViewModel.OrderExtendDataValueInfo(
                            extendData.extendedId,
                            extendData.extendedDataName,
                            extendData.placeholderText,
                            extendData.extendedDataDescription1,
                            extendData.extendedDataDescription2,
                            "",
                            extendData.isRequired,
                            false
                        )
                    )
                }
            }

            createOrderStats = createOrderStats.copy(
                isLoading = false
            )
        }
    }
