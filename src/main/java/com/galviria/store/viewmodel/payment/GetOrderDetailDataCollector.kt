/*
 * Copies an order-detail response into the payment view model's state. The state is replaced in
 * several steps: the order fields first, then the payment script settings from the decrypted pay
 * code, then the total and the comment. Each copy changes only the fields it names, so each later
 * step builds on the earlier ones.
 */
package com.galviria.store.viewmodel.payment

import com.galviria.store.data.model.order.OrderDetailResponse
import com.galviria.store.util.AESCryptUtil
import com.galviria.store.util.keepTwoDecimals

import kotlinx.coroutines.flow.FlowCollector

class GetOrderDetailDataCollector(
    private val viewModel: AuthorizenetPaymentViewModel
) : FlowCollector<OrderDetailResponse> {
    override suspend fun emit(value: OrderDetailResponse) {
        // If orderId is zero or below, the state stays as it was and none of the later steps run.
        if (value.orderDetail.orderId > 0) {
            val orderDetail = value.orderDetail
            viewModel.authorizenetPaymentStates = viewModel.authorizenetPaymentStates.copy(
                orderId = orderDetail.orderId,
                billingAddress = orderDetail.billingAddress,
                shippingAddress = orderDetail.shippingAddress,
                currency = orderDetail.currency,
                currencySymbol = orderDetail.currencySymbol,
                orderDate = orderDetail.orderDate,
                orderProducts = orderDetail.orderProducts,
                orderStatusHistory = orderDetail.orderStatusHistory,
                orderTotal = orderDetail.orderTotal,
                paymentMethod = orderDetail.paymentMethod,
                waitingPayment = orderDetail.waitingPayment,
                customerInfo = orderDetail.customerInfo
            )
            if (value.payCode.isNotBlank()) {
                // The decrypted pay code holds two comma-separated values for the payment script
                val data = AESCryptUtil.decrypt(value.payCode)
                // An empty decrypt result leaves any earlier authorizeId and authorizeKey
                // unchanged.
                if (data.isNotBlank()) {
                    val list = data.split(",")
                    // Both parts must be longer than one character. For example, "ab,cd" sets
                    // authorizeId to "ab" and authorizeKey to "cd", but "a,cd" sets nothing.
                    if (list[0].length > 1 && list[1].length > 1) {
                        viewModel.authorizenetPaymentStates =
                            viewModel.authorizenetPaymentStates.copy(
                                authorizeJsUrl = "https://js.authorize.net/v3/AcceptUI.js",
                                authorizeId = list[0],
                                authorizeKey = list[1]
                            )
                    }
                }
            }
            // Takes the first order-total entry coded "ot_total". A missing entry or a null value
            // gives null.
            val text =
                orderDetail.orderTotal.firstOrNull() { it.code == "ot_total" }?.value
            // Only a positive total is stored, rounded by keepTwoDecimals. Otherwise the previous
            // total stays.
            if (text != null && text > 0.0) {
                viewModel.authorizenetPaymentStates =
                    viewModel.authorizenetPaymentStates.copy(total = text.keepTwoDecimals())
            }
            // A null or blank comment keeps the state's existing orderComment.
            if (!orderDetail.orderComment.isNullOrBlank()) {
                viewModel.authorizenetPaymentStates =
                    viewModel.authorizenetPaymentStates.copy(
                        orderComment = orderDetail.orderComment
                    )
            }
        }
    }
}
