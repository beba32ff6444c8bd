/*
 * Handles errors in the order-detail flow by clearing the loading flag in the payment state. It
 * ignores both the collector and the throwable.
 */
package com.galviria.store.viewmodel.payment

import com.galviria.store.data.model.order.OrderDetailResponse

import kotlinx.coroutines.flow.FlowCollector

class GetOrderDetailDataOnError(
    private val viewModel: AuthorizenetPaymentViewModel
) {

    suspend operator fun invoke(collector: FlowCollector<OrderDetailResponse>, e: Throwable) {
        viewModel.authorizenetPaymentStates = viewModel.authorizenetPaymentStates.copy(
            isLoading = false
        )
    }
}
