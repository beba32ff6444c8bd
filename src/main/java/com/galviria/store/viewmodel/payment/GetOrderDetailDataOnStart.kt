/*
 * Runs when the order-detail flow starts and sets the loading flag in the payment state. It sends
 * nothing to the collector.
 */
package com.galviria.store.viewmodel.payment

import com.galviria.store.data.model.order.OrderDetailResponse

import kotlinx.coroutines.flow.FlowCollector

class GetOrderDetailDataOnStart(
    private val viewModel: AuthorizenetPaymentViewModel
) {

    suspend operator fun invoke(collector: FlowCollector<OrderDetailResponse>) {
        viewModel.authorizenetPaymentStates = viewModel.authorizenetPaymentStates.copy(
            isLoading = true
        )
    }
}
