/*
 * Sets isLoading in createOrderStats when checkout starts, then returns the given collector
 * unchanged so the call can be chained.
 */
package com.galviria.store.viewmodel.order

import com.galviria.store.data.model.checkout.CheckoutResponse
import kotlinx.coroutines.flow.FlowCollector

private fun CreateOrderViewModel.checkoutOnStart(collector: FlowCollector<CheckoutResponse>): FlowCollector<CheckoutResponse> {
    createOrderStats =
        createOrderStats.copy(isLoading = true)
    return collector
}
