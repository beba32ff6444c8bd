/*
 * Turns customer-refer view events collected from a flow into UI actions: going back, navigating
 * to a route, or showing a snackbar message. Each emitted value is handled once in emit, and the
 * `when` covers the three event kinds.
 */
package com.galviria.store.ui.page.customer

import androidx.compose.material3.SnackbarHostState
import androidx.navigation.NavController
import com.galviria.store.util.navToBack
import com.galviria.store.viewmodel.customer.CustomerReferViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class CustomerReferEventCollector(
    private val navController: NavController,
    private val scope: CoroutineScope,
    private val snackBarHostState: SnackbarHostState

) : FlowCollector<CustomerReferViewModel.CustomerReferViewEvent> {
    override suspend fun emit(value: CustomerReferViewModel.CustomerReferViewEvent) {
        when (value) {
            is CustomerReferViewModel.CustomerReferViewEvent.GoBack -> {
                navToBack(navController)
            }

            is CustomerReferViewModel.CustomerReferViewEvent.NavTo -> {
                if (value.popUpTo) {
                    navController.navigate(value.route) {
                        // If this route is already on the back stack, that entry and everything
                        // above it are removed first, so the new destination replaces it instead
                        // of stacking a second copy.
                        popUpTo(value.route) {
                            inclusive = true
                        }
                    }
                } else {
                    navController.navigate(value.route)
                }
            }

            is CustomerReferViewModel.CustomerReferViewEvent.ShowMessage -> {
                // showSnackbar suspends until the snackbar is dismissed, so it runs in its own
                // coroutine and emit returns without waiting.
                scope.launch {
                    snackBarHostState.showSnackbar(value.message)
                }
            }
        }
    }
}
