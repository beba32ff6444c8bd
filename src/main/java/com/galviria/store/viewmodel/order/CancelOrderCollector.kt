/*
 * Handles a cancel-order response: it clears loading first, then on status 200 reloads the detail
 * for the stored order id, otherwise shows the response's errorText.
 */
package com.galviria.store.viewmodel.order

import com.galviria.store.data.model.order.CancelOrderResponse

import kotlinx.coroutines.flow.FlowCollector

internal class CancelOrderCollector(
    private val viewModel: OrderDetailViewModel,
) : FlowCollector<CancelOrderResponse> {

    override suspend fun emit(value: CancelOrderResponse) {
        with(viewModel) {
            // Cleared before branching, so neither outcome leaves isLoading true.
            orderDetailStates = orderDetailStates.copy(isLoading = false)
            if (value.status == 200) {
                // Reload order detail
                getOrderDetailData(orderDetailStates.orderId)
            } else {
                showMessage.invoke(value.errorText)
            }
        }
    }
}
