/*
 * Sets the loading flag when an orders list request starts, depending on its type.
 */
package com.galviria.store.viewmodel.customer

import com.galviria.store.data.model.order.GetOrdersListResponse
import kotlinx.coroutines.flow.FlowCollector

internal class GetOrdersListStart constructor(private val type: Int, private val model: MyOrdersViewModel) : FlowCollector<FlowCollector<GetOrdersListResponse>> {
    override suspend fun emit(value: FlowCollector<GetOrdersListResponse>) {
        // Only types 1 and 3 show loading; every other type leaves myOrdersStates unchanged.
        when (type) {
            1 -> {
                model.myOrdersStates = model.myOrdersStates.copy(isLoading = true)
            }
            3 -> {
                model.myOrdersStates = model.myOrdersStates.copy(isLoading = true)
            }
        }

    }
}
