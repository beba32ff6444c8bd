/*
 * Ends loading on the cancel request's error path by copying myOrdersStates with isLoading false;
 * the given collector is not used.
 */
package com.galviria.store.viewmodel.customer

import com.galviria.store.data.model.order.CancelOrderResponse
import kotlinx.coroutines.flow.FlowCollector

internal class MyOrdersViewModelCancelOrderCatch constructor(private val model: MyOrdersViewModel) : FlowCollector<FlowCollector<CancelOrderResponse>> {
    override suspend fun emit(value: FlowCollector<CancelOrderResponse>) {
        model.myOrdersStates = model.myOrdersStates.copy(isLoading = false)
    }
}
