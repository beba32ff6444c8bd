/*
 * Turns preorder view events into UI actions as a flow collector, so a screen can pass it to
 * collect on the view model's event flow. Back and route events act on the NavController directly
 * inside emit. Messages are launched on the given scope because showSnackbar suspends until
 * dismissed and would otherwise hold up later events.
 */
package com.galviria.store.ui.page.events

import androidx.compose.material3.SnackbarHostState
import androidx.navigation.NavController
import com.galviria.store.util.navToBack
import com.galviria.store.viewmodel.events.PreordersViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

private class PreordersEventCollector(
    private val navController: NavController,
    private val coroutineScope: CoroutineScope,
    private val snackbarHostState: SnackbarHostState
) : FlowCollector<PreordersViewModel.PreordersViewEvent> {
    override suspend fun emit(value: PreordersViewModel.PreordersViewEvent) {
        when (value) {
            is PreordersViewModel.PreordersViewEvent.GoBack -> {
                navToBack(navController)
            }

            is PreordersViewModel.PreordersViewEvent.NavTo -> {
                if (value.popUpto) {
                    // With popUpto set, an existing back-stack entry for the same route and
                    // everything above it are popped first, leaving one copy on top.
                    navController.navigate(value.router) {
                        popUpTo(value.router) {
                            inclusive = true
                        }
                    }
                } else {
                    navController.navigate(value.router)
                }
            }

            is PreordersViewModel.PreordersViewEvent.ShowMessage -> {
                coroutineScope.launch {
                    snackbarHostState.showSnackbar(value.message)
                }
            }
        }
    }
}
