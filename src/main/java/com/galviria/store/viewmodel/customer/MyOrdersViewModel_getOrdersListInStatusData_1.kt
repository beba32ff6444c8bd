package com.galviria.store.viewmodel.customer

import com.galviria.store.data.model.order.GetOrdersListInStatusRequest
import com.galviria.store.data.repository.OrderRepository
import com.galviria.store.util.commonCatch
import kotlinx.coroutines.flow.onStart

/**
 * Loads the first page of every status tab in one request, showing the full-screen loader while it
 * runs.
 */
data class MyOrdersViewModel_getOrdersListInStatusData_1(
    val perPage: Int, 
    val viewModel: MyOrdersViewModel
) {
    suspend operator fun invoke() {
        val it = GetOrdersListInStatusRequest(perPage = perPage)
        // Each of the start, catch and collect steps sets or clears isLoading, so the
        // loader is shown for this call.
        val flow = OrderRepository.getOrdersListInStatus(it)
            .onStart(MyOrdersViewModel_getOrdersListInStatusData_1_1(viewModel = viewModel))
            .commonCatch(viewModel.showMessage, MyOrdersViewModel_getOrdersListInStatusData_1_2(viewModel = viewModel))
        
        flow.collect(MyOrdersViewModel_getOrdersListInStatusData_1_3(viewModel = viewModel))
    }
}
