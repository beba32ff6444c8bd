/*
 * Maps each logistics view event to a UI action. It is passed to collect on the view model's event
 * flow, and emit runs once per event to go back, navigate or show a snackbar.
 */
package com.galviria.store.ui.page.order

import androidx.compose.material3.SnackbarHostState
import androidx.navigation.NavController
import com.galviria.store.util.navToBack
import com.galviria.store.viewmodel.order.OrderLogisticsViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/**
 * 物流跟踪页面事件收集器
 */
class OrderLogisticsEventCollector(
    private val navController: NavController,
    private val coroutineScope: CoroutineScope,
    private val snackbarHostState: SnackbarHostState
) : FlowCollector<OrderLogisticsViewModel.OrderLogisticsViewEvent> {
    override suspend fun emit(event: OrderLogisticsViewModel.OrderLogisticsViewEvent) {
        when (event) {
            is OrderLogisticsViewModel.OrderLogisticsViewEvent.GoBack -> {
                navToBack(navController)
            }

            is OrderLogisticsViewModel.OrderLogisticsViewEvent.NavTo -> {
                // With popUpTo set, any entry for the same route and every entry above it are
                // popped before the new one is pushed, so the route is not stacked twice.
                if (event.popUpTo) {
                    navController.navigate(event.route) {
                        popUpTo(event.route) {
                            inclusive = true
                        }
                    }
                } else {
                    navController.navigate(event.route)
                }
            }

            is OrderLogisticsViewModel.OrderLogisticsViewEvent.ShowMessage -> {
                // Launched separately because showSnackbar suspends until the message is
                // dismissed; this way emit returns at once and collection goes on.
                coroutineScope.launch {
                    snackbarHostState.showSnackbar(event.message)
                }
            }
        }
    }
}
