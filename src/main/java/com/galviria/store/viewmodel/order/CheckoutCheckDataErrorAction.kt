/*
 * Handles a failed checkout-check flow by copying createOrderStats with isRequestingCreateOrderApi
 * set to false, which clears the flag the start action raised.
 */
package com.galviria.store.viewmodel.order

import com.galviria.store.data.model.checkout.CheckoutCheckDataResponse

import kotlinx.coroutines.flow.FlowCollector

class CheckoutCheckDataErrorAction(
    private val viewModel: CreateOrderViewModel
) {
    suspend operator fun invoke(collector: FlowCollector<CheckoutCheckDataResponse>, throwable: Throwable) {
        viewModel.createOrderStats =
            viewModel.createOrderStats.copy(isRequestingCreateOrderApi = false)
    }
}
