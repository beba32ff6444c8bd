/*
 * Clears isRequestingCreateOrderApi when the create-order flow fails, so the flag raised by the
 * start action does not stay set.
 */
package com.galviria.store.viewmodel.order

import com.galviria.store.data.model.order.CreateOrderResponse

import kotlinx.coroutines.flow.FlowCollector

class CreateOrderErrorAction(
    private val viewModel: CreateOrderViewModel
) {
    suspend operator fun invoke(collector: FlowCollector<CreateOrderResponse>, throwable: Throwable) {
        viewModel.createOrderStats =
            viewModel.createOrderStats.copy(isRequestingCreateOrderApi = false)
    }
}
