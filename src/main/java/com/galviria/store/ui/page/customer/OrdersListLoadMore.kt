/*
 * Calls loadMore for one status when the row at index is fewer than four from the end (for
 * example, size 20 and index 17) and nextPage exceeds currentPage.
 */
package com.galviria.store.ui.page.customer

import com.galviria.store.data.model.order.OrdersListItem
import com.galviria.store.viewmodel.customer.MyOrdersViewModel

suspend fun ordersListLoadMore(
    ordersList: List<OrdersListItem>,
    index: Int,
    listPageInfo: MyOrdersViewModel.SingleOrdersListPageInfo,
    loadMore: (status: Int) -> Unit,
    status: Int
) {
    // 剩余不足 4 条且还有下一页时加载更多
    if (ordersList.size - index < 4 && listPageInfo.nextPage > listPageInfo.currentPage) {
        loadMore(status)
    }
}
