/*
 * Maps reward points view events, received one at a time through emit as a flow collector, to back
 * navigation, route navigation or a snackbar message. The caller supplies the NavController, the
 * coroutine scope and the SnackbarHostState.
 */
package com.galviria.store.ui.page.customer

import androidx.compose.material3.SnackbarHostState
import androidx.navigation.NavController
import com.galviria.store.util.navToBack
import com.galviria.store.viewmodel.customer.RewardPointsViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/**
 * Handles one-off view events from the reward points screen by mapping each to a navigation or
 * snackbar action.
 */
class RewardPointsScreenEventCollector(
    private val navController: NavController,
    private val coroutineScope: CoroutineScope,
    private val snackbarHostState: SnackbarHostState
) : FlowCollector<RewardPointsViewModel.RewardPointsViewEvent> {
    override suspend fun emit(event: RewardPointsViewModel.RewardPointsViewEvent) {
        when (event) {
            is RewardPointsViewModel.RewardPointsViewEvent.GoBack -> {
                navToBack(navController)
            }
            is RewardPointsViewModel.RewardPointsViewEvent.NavTo -> {
                // With popUpTo set, the back stack is popped up to and including an existing entry
                // for the same route before navigating, so that destination is not stacked twice.
                if (event.popUpTo) {
                    navController.navigate(event.route) {
                        popUpTo(event.route) { inclusive = true }
                    }
                } else {
                    navController.navigate(event.route)
                }
            }
            is RewardPointsViewModel.RewardPointsViewEvent.ShowMessage -> {
                // showSnackbar suspends until the snackbar is dismissed, so launching it
                // separately lets emit return and the next event be handled meanwhile.
                coroutineScope.launch {
                    snackbarHostState.showSnackbar(event.message)
                }
            }
        }
    }
}
