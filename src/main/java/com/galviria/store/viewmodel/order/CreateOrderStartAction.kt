/*
 * Marks the create-order request as running when its flow starts, by copying createOrderStats with
 * isRequestingCreateOrderApi set to true.
 */
package com.galviria.store.viewmodel.order

import com.galviria.store.data.model.order.CreateOrderResponse

import kotlinx.coroutines.flow.FlowCollector

class CreateOrderStartAction(
    private val viewModel: CreateOrderViewModel
) {
    suspend operator fun invoke(collector: FlowCollector<CreateOrderResponse>) {
        viewModel.createOrderStats =
            viewModel.createOrderStats.copy(isRequestingCreateOrderApi = true)
    }
}
