/*
 * Turns each account security view event into one UI action: going back, navigating to a route, or
 * showing a snackbar message. As a FlowCollector, it receives the events one at a time, in order,
 * through emit.
 */
package com.galviria.store.ui.page.customer

import androidx.compose.material3.SnackbarHostState
import androidx.navigation.NavController
import com.galviria.store.util.navToBack
import com.galviria.store.viewmodel.customer.AccountSecurityViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class AccountSecurityEventCollector(
    private val navController: NavController,
    private val coroutineState: CoroutineScope,
    private val snackbarHostState: SnackbarHostState
) : FlowCollector<AccountSecurityViewModel.AccountSecurityViewEvent> {
    override suspend fun emit(event: AccountSecurityViewModel.AccountSecurityViewEvent) {
        when (event) {
            is AccountSecurityViewModel.AccountSecurityViewEvent.GoBack -> {
                navController.navToBack()
            }
            is AccountSecurityViewModel.AccountSecurityViewEvent.NavTo -> {
                // With popUpTo set, any existing back stack entry for the same route is popped,
                // itself included, before that route is navigated to. The route then sits only
                // once, on top.
                if (event.popUpTo) {
                    navController.navigate(event.route) {
                        popUpTo(event.route) { inclusive = true }
                    }
                } else {
                    navController.navigate(event.route)
                }
            }
            is AccountSecurityViewModel.AccountSecurityViewEvent.ShowMessage -> {
                // showSnackbar suspends until the message is dismissed, so it runs in its own
                // coroutine and emit returns at once for the next event.
                coroutineState.launch {
                    snackbarHostState.showSnackbar(event.message)
                }
            }
        }
    }
}
