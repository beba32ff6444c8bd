/*
 * Serves as the catch handler for the all-status request: it clears isLoading after any failure so
 * the loader does not stay up, and it does not inspect the throwable.
 */
package com.galviria.store.viewmodel.customer

import com.galviria.store.data.model.order.GetOrdersListInStatusResponse
import kotlinx.coroutines.flow.FlowCollector

data class MyOrdersViewModel_getOrdersListInStatusData_1_2(
    val viewModel: MyOrdersViewModel
) : suspend (FlowCollector<GetOrdersListInStatusResponse>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<GetOrdersListInStatusResponse>, e: Throwable) {
        viewModel.myOrdersStates = viewModel.myOrdersStates.copy(isLoading = false)
    }
}
