/*
 * Acts on each event from the order review view model. It is given to collect on that model's
 * event flow, and emit handles the events one at a time by going back, navigating or showing a
 * snackbar message.
 */
package com.galviria.store.ui.page.order

import androidx.compose.material3.SnackbarHostState
import androidx.navigation.NavController
import com.galviria.store.util.navToBack
import com.galviria.store.viewmodel.order.OrderReviewViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/**
 * 订单评价页面事件收集器
 */
class OrderReviewEventCollector(
    private val navController: NavController,
    private val coroutineScope: CoroutineScope,
    private val snackbarHostState: SnackbarHostState
) : FlowCollector<OrderReviewViewModel.OrderReviewViewEvent> {
    override suspend fun emit(event: OrderReviewViewModel.OrderReviewViewEvent) {
        when (event) {
            is OrderReviewViewModel.OrderReviewViewEvent.GoBack -> {
                navToBack(navController)
            }

            is OrderReviewViewModel.OrderReviewViewEvent.NavTo -> {
                // When popUpTo is true, navigation first pops the back stack down to and including
                // an entry for this route, leaving a single copy on top.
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

            is OrderReviewViewModel.OrderReviewViewEvent.ShowMessage -> {
                // A separate coroutine keeps emit from waiting while the snackbar is shown, so
                // later events are not held up.
                coroutineScope.launch {
                    snackbarHostState.showSnackbar(event.message)
                }
            }
        }
    }
}
