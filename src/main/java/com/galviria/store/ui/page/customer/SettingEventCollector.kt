/*
 * Maps setting screen view events, received one at a time through emit, to navigation or to
 * snackbar messages shown through the scaffold's SnackbarHostState.
 */
package com.galviria.store.ui.page.customer

import androidx.compose.material.ScaffoldState
import androidx.navigation.NavController
import com.galviria.store.viewmodel.customer.SettingViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/**
 * Handles setting screen view events.
 */
class SettingScreenCollector(
    private val navController: NavController,
    private val coroutineScope: CoroutineScope,
    private val scaffoldState: ScaffoldState
) : FlowCollector<SettingViewModel.SettingViewEvent> {
    override suspend fun emit(event: SettingViewModel.SettingViewEvent) {
        when (event) {
            is SettingViewModel.SettingViewEvent.NavTo -> {
                // With popUpTo set, entries up to and including the target route are popped before
                // navigating, so the route is not stacked twice.
                if (event.popUpTo) {
                    navController.navigate(event.route) {
                        popUpTo(event.route) { inclusive = true }
                    }
                } else {
                    navController.navigate(event.route)
                }
            }
            is SettingViewModel.SettingViewEvent.ShowMessage -> {
                // Launched in its own coroutine because showSnackbar suspends until dismissal,
                // which lets emit return at once.
                coroutineScope.launch {
                    scaffoldState.snackbarHostState.showSnackbar(event.message)
                }
            }
            is SettingViewModel.SettingViewEvent.NavToWithClearAllStacks -> {
                // Pops every entry above communityPosts but keeps communityPosts itself, because
                // inclusive is false, then pushes the new route on top of it.
                navController.navigate(event.route) {
                    popUpTo("communityPosts") { inclusive = false }
                }
            }
        }
    }
}
