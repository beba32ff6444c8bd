/*
 * For each status-change response, clears the loading flag and then navigates to the success page
 * for the stored orderId. The response content is never checked.
 */
package com.galviria.store.viewmodel.payment

import com.galviria.store.data.model.order.OrderStatusChangeResponse

import kotlinx.coroutines.flow.FlowCollector

class PayApproveCollector(
    private val viewModel: AuthorizenetPaymentViewModel,
    private val orderId: Int
) :
    FlowCollector<OrderStatusChangeResponse> {
    override suspend fun emit(value: OrderStatusChangeResponse) {
        viewModel.authorizenetPaymentStates =
            viewModel.authorizenetPaymentStates.copy(
                isLoading = false
            )
        viewModel.navToPaymentSuccessPage(orderId)
    }

}
