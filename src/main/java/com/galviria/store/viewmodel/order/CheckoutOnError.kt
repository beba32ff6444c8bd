/*
 * Clears isLoading in createOrderStats when checkout fails, then returns the given collector
 * unchanged so the call can be chained.
 */
package com.galviria.store.viewmodel.order

import com.galviria.store.data.model.checkout.CheckoutResponse
import kotlinx.coroutines.flow.FlowCollector

private fun CreateOrderViewModel.checkoutOnError(collector: FlowCollector<CheckoutResponse>): FlowCollector<CheckoutResponse> {
    createOrderStats =
        createOrderStats.copy(isLoading = false)
    return collector
}
