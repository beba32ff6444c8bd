/*
 * Handles the create-order response. It clears the request flag and marks stock problems on status
 * 0. On success it refreshes the cart count, routes to a payment or order screen, and logs
 * analytics. Routing and analytics read paymentMethod, shippingCost, shippingMethod and total from
 * createOrderStats, so those must already be set.
 */
package com.galviria.store.viewmodel.order

import com.galviria.store.MicApplication
import com.galviria.store.data.model.order.CreateOrderResponse
import com.galviria.store.data.repository.CartRepository
import com.galviria.store.util.GoogleAnalyticsUtil

import kotlinx.coroutines.flow.FlowCollector

class CreateOrderResponseCollector(
    private val viewModel: CreateOrderViewModel
) : FlowCollector<CreateOrderResponse> {
    override suspend fun emit(value: CreateOrderResponse) {
        viewModel.createOrderStats =
            viewModel.createOrderStats.copy(isRequestingCreateOrderApi = false)
        // Status 0 only sets productOutofStock. Status 100 also needs an orderId above 0. Any
        // other result changes nothing beyond the cleared flag.
        if (value.status == 0) {
            viewModel.createOrderStats = viewModel.createOrderStats.copy(
                productOutofStock = true
            )
        } else if (value.status == 100 && value.orderId > 0) {
            // refresh the cart badge count before leaving the checkout
            CartRepository.getShoppingCartProductsNum().collect(
                ShoppingCartNumCollector
            )
            // This runs only after the cart-count flow has finished collecting. It routes on
            // paymentMethod: for example, "konbini" with orderId 7 opens
            // konbiniPayment/id/7/type/1, and an unknown method falls back to orderDetail/7.
            when (viewModel.createOrderStats.paymentMethod) {
                "paypal" -> {
                    viewModel.navTo(
                        "paypalPaymentV2/${value.orderId}" + "?type=1"
                    )
                }
                "konbini" -> {
                    viewModel.navTo(
                        "konbiniPayment/id/${value.orderId}/type/1"
                    )
                }
                "authorizenet" -> {
                    viewModel.navTo(
                        "authorizentnetPayment/${value.orderId}" + "?type=1"
                    )
                }
                else -> {
                    viewModel.navTo(
                        "orderDetail/${value.orderId}"
                    )
                }
            }
            // google analytics
            GoogleAnalyticsUtil.addShippingInfo(
                viewModel.createOrderStats.shippingCost,
                viewModel.createOrderStats.shippingMethod,
                MicApplication.globalCurrency
            )
            GoogleAnalyticsUtil.addPaymentInfo(
                viewModel.createOrderStats.paymentMethod,
                MicApplication.globalCurrency,
                viewModel.createOrderStats.total
            )
        }
    }
}
