/*
 * Turns each create-order view event into a UI effect: a message becomes a snackbar, and a
 * navigation event opens the given route while clearing the back stack through the "cart" entry.
 * As a FlowCollector, an instance can be passed straight to collect on a flow of these events.
 */
package com.galviria.store.ui.page.order

import androidx.compose.material3.SnackbarHostState
import androidx.navigation.NavController
import com.galviria.store.viewmodel.order.CreateOrderViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.FlowCollector

class CreateOrderEventCollector(
    private val navController: NavController,
    private val coroutineScope: CoroutineScope,
    private val snackbarHostState: SnackbarHostState
) : FlowCollector<CreateOrderViewModel.CreateOrderViewEvent> {

    override suspend fun emit(viewEvent: CreateOrderViewModel.CreateOrderViewEvent) {
        when (viewEvent) {
            is CreateOrderViewModel.CreateOrderViewEvent.ShowMessage -> {
                // showSnackbar suspends until the snackbar is dismissed or times out, so it runs
                // in its own coroutine and emit returns at once, leaving later events free to be
                // handled.
                coroutineScope.launch {
                    snackbarHostState.showSnackbar(message = viewEvent.message)
                }
            }
            // The cart is removed from the back stack once the order flow moves on
            is CreateOrderViewModel.CreateOrderViewEvent.NavTo -> navController.navigate(viewEvent.route) {
                popUpTo("cart") {
                    inclusive = true
                }
            }
        }
    }
}
