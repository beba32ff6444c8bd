/*
 * Marks the view model as loading when the receipt confirmation flow starts; it writes a copy of
 * myOrdersStates with isLoading true and emits nothing.
 */
package com.galviria.store.viewmodel.customer

import com.galviria.store.data.model.order.ConfirmOrderReceiptResponse
import kotlinx.coroutines.flow.FlowCollector

internal class ConfirmOrderReceiptStart constructor(private val model: MyOrdersViewModel) : FlowCollector<FlowCollector<ConfirmOrderReceiptResponse>> {
    override suspend fun emit(value: FlowCollector<ConfirmOrderReceiptResponse>) {
        model.myOrdersStates = model.myOrdersStates.copy(isLoading = true)
    }
}
