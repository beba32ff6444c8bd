/*
 * Handles the error path of a receipt confirmation by clearing the loading flag; the passed
 * collector is ignored, so nothing is emitted downstream.
 */
package com.galviria.store.viewmodel.customer

import com.galviria.store.data.model.order.ConfirmOrderReceiptResponse
import kotlinx.coroutines.flow.FlowCollector

internal class ConfirmOrderReceiptCatch constructor(private val model: MyOrdersViewModel) : FlowCollector<FlowCollector<ConfirmOrderReceiptResponse>> {
    override suspend fun emit(value: FlowCollector<ConfirmOrderReceiptResponse>) {
        model.myOrdersStates = model.myOrdersStates.copy(isLoading = false)
    }
}
