/*
 * Collects a page response. On success it stores the page under the request's own status and page
 * and refreshes the tab counters, then it sets the loading flag by type whatever the response
 * status.
 */
package com.galviria.store.viewmodel.customer

import com.galviria.store.data.model.order.GetOrdersListResponse
import kotlinx.coroutines.flow.FlowCollector

data class MyOrdersViewModel_getOrdersListData_1_3(
    val viewModel: MyOrdersViewModel, 
    val status: Int, 
    val page: Int, 
    val type: Int
) : FlowCollector<GetOrdersListResponse> {
    override suspend fun emit(value: GetOrdersListResponse) {
        // Status 100 marks a successful response
        if (value.status == 100) {
            viewModel.updateOrdersResponseData(
                status = status, page = page, ordersList = value.ordersList,
                currentPage = value.currentPage, nextPage = value.nextPage, totalCount = value.totalCount
            )
            // All seven counters come from this response whichever status was fetched; noReviewQty
            // is read from the response field noRviewQty.
            viewModel.ordersListStates = viewModel.ordersListStates.copy(
                allQty = value.allQty,
                unpaidQty = value.unpaidQty,
                processQty = value.processQty,
                shippedQty = value.shippedQty,
                completedQty = value.completedQty,
                canceledQty = value.canceledQty,
                noReviewQty = value.noRviewQty
            )
        }
        viewModel.myOrdersStates = when (type) {
            // As in the error handler, type 2 leaves isLoading unchanged, while every other type
            // clears it.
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
