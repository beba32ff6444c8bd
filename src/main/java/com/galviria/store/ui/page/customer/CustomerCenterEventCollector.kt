/*
 * Turns each customer center view model event into a UI effect: navigation on the NavController,
 * or a snackbar shown through the ScaffoldState in a coroutine from the given scope.
 */
package com.galviria.store.ui.page.customer

import androidx.compose.material.ScaffoldState
import androidx.navigation.NavController
import com.galviria.store.viewmodel.customer.CustomerCenterViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/**
 * 收集[CustomerCenterViewModel]的事件流，执行页面导航或显示提示消息。
 */
private class CustomerCenterEventCollector(
    private val navController: NavController,
    private val coroutineScope: CoroutineScope,
    private val scaffoldState: ScaffoldState
) : FlowCollector<CustomerCenterViewModel.CustomerCenterEvent> {

    override suspend fun emit(value: CustomerCenterViewModel.CustomerCenterEvent) {
        // For NavToWithClearAllStacks the pop target is always the fixed route "communityPosts",
        // not value.route, so a stack of communityPosts, A, B navigating to C ends as
        // communityPosts, C.
        when (value) {
            is CustomerCenterViewModel.CustomerCenterEvent.NavTo -> navController.navigate(
                value.route
            )
            is CustomerCenterViewModel.CustomerCenterEvent.ShowMessage -> coroutineScope.launch {
                // showSnackbar suspends until dismissed, so launching it lets emit return at once
                // and the next event be collected.
                scaffoldState.snackbarHostState.showSnackbar(value.message)
            }

            is CustomerCenterViewModel.CustomerCenterEvent.NavToWithClearAllStacks -> navController.navigate(
                value.route
            ) {
                // 1. 弹出回退栈直到指定路由为止
                popUpTo("communityPosts") {
                    // 2. 设置inclusive为false，指定路由项本身不随回退栈一起弹出
                    inclusive = false
                }
            }
        }
    }
}
