package com.galviria.store.viewmodel.customer

import com.galviria.store.data.model.order.CancelOrderResponse
import kotlinx.coroutines.flow.FlowCollector

// Runs when the cancel request starts: hides the cancel dialog and shows loading.
internal class MyOrdersViewModelCancelOrderStart constructor(private val model: MyOrdersViewModel) : FlowCollector<FlowCollector<CancelOrderResponse>> {
    /**
     * The passed collector is ignored; only view-model state changes, so this can run from onStart
     * before any emission.
     */
    override suspend fun emit(value: FlowCollector<CancelOrderResponse>) {
        model.myOrdersStates = model.myOrdersStates.copy(openCancelOrderDialog = false, isLoading = true)
    }
}
