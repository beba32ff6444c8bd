/*
 * Marks the checkout-check request as running when its flow starts, by copying createOrderStats
 * with isRequestingCreateOrderApi set to true.
 */
package com.galviria.store.viewmodel.order

import com.galviria.store.data.model.checkout.CheckoutCheckDataResponse

import kotlinx.coroutines.flow.FlowCollector

class CheckoutCheckDataStartAction(
    private val viewModel: CreateOrderViewModel
) {
    suspend operator fun invoke(collector: FlowCollector<CheckoutCheckDataResponse>) {
        viewModel.createOrderStats =
            viewModel.createOrderStats.copy(isRequestingCreateOrderApi = true)
    }
}
