/*
 * Fetches one page of orders for a status, then runs a start hook, the shared commonCatch step and
 * a collector that stores the page and tab counters.
 */
package com.galviria.store.viewmodel.customer

import com.galviria.store.data.repository.OrderRepository
import com.galviria.store.util.commonCatch
import kotlinx.coroutines.flow.onStart

data class MyOrdersViewModel_getOrdersListData_1(
    val status: Int, 
    val page: Int, 
    val perPage: Int, 
    val viewModel: MyOrdersViewModel, 
    val type: Int
) {
    suspend operator fun invoke() {
        val it = OrderRepository.getOrdersList(status, page, perPage)
        val flow = it.onStart { GetOrdersListStart(type, viewModel).emit(this) }
            .commonCatch(viewModel.showMessage, MyOrdersViewModel_getOrdersListData_1_2(viewModel = viewModel, type = type))
        
        // collect suspends the caller until the flow finishes.
        flow.collect(MyOrdersViewModel_getOrdersListData_1_3(viewModel = viewModel, status = status, page = page, type = type))
    }
}
