/*
 * Wraps one order in a composable lambda that renders OrderItem with the countdown map and the
 * cancel and confirm callbacks, each of which receives an order id.
 */
package com.galviria.store.ui.page.customer

import androidx.compose.runtime.Composable
import androidx.navigation.NavController

import com.galviria.store.data.model.order.OrdersListItem

@Composable
fun OrdersListWidgetContent(
    navController: NavController,
    order: OrdersListItem,
    countDownMap: Map<Int, Int>,
    cancelClick: (orderId: Int) -> Unit,
    confirmClick: (orderId: Int) -> Unit
): @Composable () -> Unit = {
    OrderItem(
        navController = navController,
        order = order,
        timechange = countDownMap,
        onCancelClick = cancelClick,
        confirmClick = confirmClick
    )
}
