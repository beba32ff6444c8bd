/*
 * Maps order-detail view events to a scaffold snackbar or a navigation call, leaving the back
 * stack untouched when navigating.
 */
package com.galviria.store.ui.page.order

import androidx.compose.material.ScaffoldState
import androidx.navigation.NavController
import com.galviria.store.viewmodel.order.OrderDetailViewModel
import kotlinx.coroutines.flow.FlowCollector

class OrderDetailEventCollector(
    private val navController: NavController,
    private val scaffoldState: ScaffoldState
) : FlowCollector<OrderDetailViewModel.OrderDetailViewEvent> {
    override suspend fun emit(viewEvent: OrderDetailViewModel.OrderDetailViewEvent) {
        when (viewEvent) {
            is OrderDetailViewModel.OrderDetailViewEvent.ShowMessage -> {
                // Awaited inside emit, so collection pauses until this snackbar goes away, and any
                // later event waits behind it.
                scaffoldState.snackbarHostState.showSnackbar(viewEvent.message)
            }
            is OrderDetailViewModel.OrderDetailViewEvent.NavTo -> {
                navController.navigate(viewEvent.route)
            }
        }
    }
}
