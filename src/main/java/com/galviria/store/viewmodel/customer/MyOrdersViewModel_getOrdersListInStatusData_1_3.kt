/*
 * Collects the all-status response. On success it clears the countdown timer map, copies the tab
 * counters, then fills page 1 of six status lists from the matching sections of ordersListData.
 * Each section goes to updateOrdersResponseData under a fixed status code: all 0, unpaid 1,
 * processing 3, shipped 4, completed 8, canceled 11. isLoading is cleared at the end whether or
 * not the status was 100.
 */
package com.galviria.store.viewmodel.customer

import com.galviria.store.data.model.order.GetOrdersListInStatusResponse
import kotlinx.coroutines.flow.FlowCollector

data class MyOrdersViewModel_getOrdersListInStatusData_1_3(
    val viewModel: MyOrdersViewModel
) : FlowCollector<GetOrdersListInStatusResponse> {
    override suspend fun emit(value: GetOrdersListInStatusResponse) {
        // Status 100 marks a successful response
        if (value.status == 100) {
            // The map is cleared only on a success response; any other status keeps its existing
            // entries.
            viewModel.countDownTimerMapStates.clear()
            viewModel.ordersListStates = viewModel.ordersListStates.copy(
                allQty = value.allQty,
                unpaidQty = value.unpaidQty,
                processQty = value.processQty,
                shippedQty = value.shippedQty,
                completedQty = value.completedQty,
                canceledQty = value.canceledQty,
                noReviewQty = value.noReviewQty,
            )
            
            // Page is fixed at 1 for every section; status 0 matches the factory's default status,
            // so the default tab is filled from the all section.
            viewModel.updateOrdersResponseData(
                status = 0, page = 1,
                ordersList = value.ordersListData.all.ordersList,
                currentPage = value.ordersListData.all.currentPage,
                nextPage = value.ordersListData.all.nextPage,
                totalCount = value.ordersListData.all.totalCount,
            )
            
            viewModel.updateOrdersResponseData(
                status = 1, page = 1,
                ordersList = value.ordersListData.unpaid.ordersList,
                currentPage = value.ordersListData.unpaid.currentPage,
                nextPage = value.ordersListData.unpaid.nextPage,
                totalCount = value.ordersListData.unpaid.totalCount,
            )
            
            // The status codes are not contiguous: 2, and the codes between 4 and 8, get no list
            // from this response.
            viewModel.updateOrdersResponseData(
                status = 3, page = 1,
                ordersList = value.ordersListData.processing.ordersList,
                currentPage = value.ordersListData.processing.currentPage,
                nextPage = value.ordersListData.processing.nextPage,
                totalCount = value.ordersListData.processing.totalCount,
            )
            
            viewModel.updateOrdersResponseData(
                status = 4, page = 1,
                ordersList = value.ordersListData.shipped.ordersList,
                currentPage = value.ordersListData.shipped.currentPage,
                nextPage = value.ordersListData.shipped.nextPage,
                totalCount = value.ordersListData.shipped.totalCount,
            )
            
            viewModel.updateOrdersResponseData(
                status = 8, page = 1,
                ordersList = value.ordersListData.completed.ordersList,
                currentPage = value.ordersListData.completed.currentPage,
                nextPage = value.ordersListData.completed.nextPage,
                totalCount = value.ordersListData.completed.totalCount,
            )
            
            viewModel.updateOrdersResponseData(
                status = 11, page = 1,
                ordersList = value.ordersListData.canceled.ordersList,
                currentPage = value.ordersListData.canceled.currentPage,
                nextPage = value.ordersListData.canceled.nextPage,
                totalCount = value.ordersListData.canceled.totalCount,
            )
        }
        
        // This runs on every emission, including a non-100 status, so the loader that the onStart
        // hook turned on always goes off once a response arrives.
        viewModel.myOrdersStates = viewModel.myOrdersStates.copy(isLoading = false)
    }
}
