/*
 * Handles create-order view events like the Material 3 collector, but shows messages through the
 * snackbar host of a Material ScaffoldState. Navigation also drops every back stack entry up to
 * and including "cart".
 */
package com.galviria.store.ui.page.order

import androidx.compose.material.ScaffoldState
import androidx.navigation.NavController
import com.galviria.store.viewmodel.order.CreateOrderViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.FlowCollector

class CreateOrderV1EventCollector(
    private val navController: NavController,
    private val coroutineScope: CoroutineScope,
    private val scaffoldState: ScaffoldState
) : FlowCollector<CreateOrderViewModel.CreateOrderViewEvent> {

    override suspend fun emit(viewEvent: CreateOrderViewModel.CreateOrderViewEvent) {
        when (viewEvent) {
            is CreateOrderViewModel.CreateOrderViewEvent.ShowMessage -> {
                // Launching keeps emit from suspending while the snackbar is on screen.
                coroutineScope.launch {
                    scaffoldState.snackbarHostState.showSnackbar(message = viewEvent.message)
                }
            }
            is CreateOrderViewModel.CreateOrderViewEvent.NavTo -> navController.navigate(viewEvent.route) {
                // With inclusive set, the "cart" entry itself is popped along with everything
                // above it, so Back from the new route skips the cart.
                popUpTo("cart") {
                    inclusive = true
                }
            }
        }
    }
}
