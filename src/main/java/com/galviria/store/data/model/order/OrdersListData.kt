/*
 * Groups one paginated order list per status bucket, from all orders to canceled ones, each
 * defaulting to an empty item.
 */
package com.galviria.store.data.model.order

data class OrdersListData(
    val all: OrdersListDataItem =OrdersListDataItem(),
    val unpaid: OrdersListDataItem = OrdersListDataItem(),
    val processing: OrdersListDataItem = OrdersListDataItem(),
    val shipped: OrdersListDataItem = OrdersListDataItem(),
    val completed: OrdersListDataItem = OrdersListDataItem(),
    val canceled: OrdersListDataItem=OrdersListDataItem()
)
