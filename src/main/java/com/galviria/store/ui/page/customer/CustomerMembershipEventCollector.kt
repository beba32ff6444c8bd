/*
 * Maps each membership view event to a UI effect: navigation that may replace an existing copy of
 * the target, a back step via navToBack, or a snackbar. Only the snackbar work runs after emit
 * returns.
 */
package com.galviria.store.ui.page.customer

import androidx.compose.material3.SnackbarHostState
import androidx.navigation.NavController
import com.galviria.store.util.navToBack
import com.galviria.store.viewmodel.customer.CustomerMembershipViewModel
import com.galviria.store.viewmodel.customer.CustomerMembershipViewModel.CustomerMembershipViewEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/**
 * 收集[CustomerMembershipViewModel]的事件流，执行返回、页面导航或显示提示消息。
 */
internal class CustomerMembershipEventCollector(
    private val navController: NavController,
    private val coroutineScope: CoroutineScope,
    private val snackbarHostState: SnackbarHostState
) : FlowCollector<CustomerMembershipViewModel.CustomerMembershipViewEvent> {

    override suspend fun emit(value: CustomerMembershipViewModel.CustomerMembershipViewEvent) {
        when (value) {
            is CustomerMembershipViewEvent.NavTo -> if(value.popUpTo) {
                // With popUpTo set, the newest entry for value.route and everything above it are
                // popped before pushing it again, so a stack A, route, B becomes A, route.
                navController.navigate(
                    route = value.route
                ) {
                    popUpTo(value.route) {
                        inclusive = true
                    }
                }
            } else {
                navController.navigate(value.route)
            }

            is CustomerMembershipViewEvent.GoBack -> navController.navToBack()
            is CustomerMembershipViewEvent.ShowMessage -> {
                // Launched rather than awaited, because showSnackbar suspends until dismissal and
                // would hold up later events.
                coroutineScope.launch {
                    snackbarHostState.showSnackbar(
                        message = value.message
                    )
                }
            }
        }
    }

}
