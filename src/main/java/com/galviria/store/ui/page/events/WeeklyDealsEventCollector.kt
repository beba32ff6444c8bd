/*
 * Turns weekly-deals view events into UI effects: going back, opening a route, or showing a
 * snackbar message. As a FlowCollector, it receives events by being passed to a flow's collect,
 * and emit handles each one in turn.
 */
package com.galviria.store.ui.page.events

import androidx.compose.material3.SnackbarHostState
import androidx.navigation.NavController
import com.galviria.store.util.navToBack
import com.galviria.store.viewmodel.events.WeeklyDealsViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

internal class WeeklyDealsEventCollector(
    private val navController: NavController,
    private val coroutineScope: CoroutineScope,
    private val snackbarHostState: SnackbarHostState,
) : FlowCollector<WeeklyDealsViewModel.WeeklyDealsViewEvent> {
    override suspend fun emit(value: WeeklyDealsViewModel.WeeklyDealsViewEvent) {
        when (value) {
            is WeeklyDealsViewModel.WeeklyDealsViewEvent.GoBack -> navToBack(navController)

            is WeeklyDealsViewModel.WeeklyDealsViewEvent.NavTo -> {
                when (value.popUpTo) {
                    false -> navController.navigate(value.route)
                    true -> navController.navigate(value.route) {
                        // With popUpTo set, any back stack entry for the same route, and
                        // everything above it, is removed before the new one is pushed, so the
                        // destination is not stacked twice.
                        popUpTo(value.route) { inclusive = true }
                    }
                }
            }

            is WeeklyDealsViewModel.WeeklyDealsViewEvent.ShowMessage -> {
                // showSnackbar suspends until the snackbar is dismissed, so launching it
                // separately keeps emit from holding up later events for that long.
                coroutineScope.launch {
                    snackbarHostState.showSnackbar(value.message)
                }
            }
        }
    }
}
