/*
 * Handles contact view events by showing messages in the scaffold's snackbar host or navigating to
 * a route.
 */
package com.galviria.store.ui.page.customer

import androidx.compose.material.ScaffoldState
import androidx.navigation.NavController
import com.galviria.store.viewmodel.customer.ContactViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class ContactEventCollector(
    private val coroutineState: CoroutineScope,
    private val navController: NavController,
    private val scaffoldState: ScaffoldState
) : FlowCollector<ContactViewModel.ContactViewEvent> {
    override suspend fun emit(event: ContactViewModel.ContactViewEvent) {
        when (event) {
            is ContactViewModel.ContactViewEvent.ShowMessage -> {
                // showSnackbar suspends until the message goes away, so it runs in a launched
                // coroutine and emit returns at once.
                coroutineState.launch {
                    scaffoldState.snackbarHostState.showSnackbar(event.message)
                }
            }
            is ContactViewModel.ContactViewEvent.NavTo -> {
                // There is no popUpTo here, so each NavTo event pushes a new back stack entry,
                // even for a route that is already on the stack.
                navController.navigate(event.route)
            }
        }
    }
}
