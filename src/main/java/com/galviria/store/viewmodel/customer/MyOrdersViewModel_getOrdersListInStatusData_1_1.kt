/*
 * Serves as the onStart hook for the all-status request: it turns isLoading on before the
 * repository flow emits, and the catch and collect steps clear it later.
 */
package com.galviria.store.viewmodel.customer

import com.galviria.store.data.model.order.GetOrdersListInStatusResponse
import kotlinx.coroutines.flow.FlowCollector

data class MyOrdersViewModel_getOrdersListInStatusData_1_1(
    val viewModel: MyOrdersViewModel
) : suspend (FlowCollector<GetOrdersListInStatusResponse>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<GetOrdersListInStatusResponse>) {
        viewModel.myOrdersStates = viewModel.myOrdersStates.copy(isLoading = true)
    }
}
