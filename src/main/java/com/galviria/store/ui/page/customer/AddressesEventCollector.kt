/*
 * Handles addresses view events by showing messages in the scaffold's snackbar host or navigating
 * through the NavController to a route.
 */
package com.galviria.store.ui.page.customer

import androidx.compose.material.ScaffoldState
import androidx.navigation.NavController
import com.galviria.store.viewmodel.customer.AddressesViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class AddressesEventCollector(
    private val coroutineState: CoroutineScope,
    private val navController: NavController,
    private val scaffoldState: ScaffoldState
) : FlowCollector<AddressesViewModel.AddressesViewEvent> {
    override suspend fun emit(event: AddressesViewModel.AddressesViewEvent) {
        when (event) {
            is AddressesViewModel.AddressesViewEvent.ShowMessage -> {
                // Launched separately because showSnackbar suspends until the message is
                // dismissed, which would otherwise hold up later events.
                coroutineState.launch {
                    scaffoldState.snackbarHostState.showSnackbar(event.message)
                }
            }
            is AddressesViewModel.AddressesViewEvent.NavTo -> {
                // popUpTo removes the existing entry for this route and everything above it before
                // the route is pushed again, so only one copy stays on the stack.
                if (event.popUpTo) {
                    navController.navigate(event.route) {
                        popUpTo(event.route) { inclusive = true }
                    }
                } else {
                    navController.navigate(event.route)
                }
            }
        }
    }
}
