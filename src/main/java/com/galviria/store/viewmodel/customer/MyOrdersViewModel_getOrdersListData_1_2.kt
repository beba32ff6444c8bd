/*
 * Handles any failure that commonCatch passes on for the paged request. It ignores the throwable
 * and only rewrites myOrdersStates, choosing the new value by the request type.
 */
package com.galviria.store.viewmodel.customer

import com.galviria.store.data.model.order.GetOrdersListResponse
import kotlinx.coroutines.flow.FlowCollector

data class MyOrdersViewModel_getOrdersListData_1_2(
    val viewModel: MyOrdersViewModel, 
    val type: Int
) : suspend (FlowCollector<GetOrdersListResponse>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<GetOrdersListResponse>, e: Throwable) {
        // Reset the loading flag that belongs to the request type
        viewModel.myOrdersStates = when (type) {
            // Type 2 copies every field, so isLoading stays whatever it was before the failure.
            2 -> {
                viewModel.myOrdersStates.copy()
            }
            3 -> {
                viewModel.myOrdersStates.copy(isLoading = false)
            }
            else -> {
                viewModel.myOrdersStates.copy(isLoading = false)
            }
        }
    }
}
