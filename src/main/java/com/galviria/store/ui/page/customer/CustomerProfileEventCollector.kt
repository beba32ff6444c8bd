/*
 * Converts profile view events into navigation or snackbar effects. Navigation runs directly
 * inside emit, while messages are shown in a coroutine launched in the supplied scope.
 */
package com.galviria.store.ui.page.customer

import androidx.compose.material.ScaffoldState
import androidx.navigation.NavController
import com.galviria.store.viewmodel.customer.CustomerProfileViewModel
import com.galviria.store.viewmodel.customer.CustomerProfileViewModel.CustomerProfileViewEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/**
 * 收集[CustomerProfileViewModel]的事件流，执行页面导航或显示提示消息。
 */
class CustomerProfileEventCollector(
    private val navController: NavController,
    private val coroutineScope: CoroutineScope,
    private val scaffoldState: ScaffoldState
) : FlowCollector<CustomerProfileViewModel.CustomerProfileViewEvent> {

    override suspend fun emit(value: CustomerProfileViewModel.CustomerProfileViewEvent) {
        when (value) {
            is CustomerProfileViewEvent.NavTo -> if(value.popUpTo) {
                // With popUpTo true, a stack A, route, B ends as A, route, so the target appears
                // once on top instead of being duplicated.
                navController.navigate(value.route) {
                    // 1. 弹出回退栈到指定路由为止
                    popUpTo(value.route) {
                        // 2. 包括指定路由本身一起被回退栈弹出
                        inclusive = true
                    }
                }
            } else {
                navController.navigate(value.route)
            }

            is CustomerProfileViewEvent.ShowMessage -> coroutineScope.launch {
                // Launched so emit returns without waiting for the snackbar to be dismissed.
                scaffoldState.snackbarHostState.showSnackbar(value.message)
            }
        }
    }
}
