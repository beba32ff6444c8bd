/*
 * Applies community posts view events to the UI: navigation goes through the NavController, and
 * messages become snackbars on the ScaffoldState.
 */
package com.galviria.store.ui.page.community

import androidx.compose.material.ScaffoldState
import androidx.navigation.NavController
import com.galviria.store.viewmodel.community.CommunityPostsViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

internal class CommunityPostsEventCollector(
    private val navController: NavController,
    private val scope: CoroutineScope,
    private val scaffoldState: ScaffoldState
) : FlowCollector<CommunityPostsViewModel.CommunityPostsViewEvent> {
    override suspend fun emit(value: CommunityPostsViewModel.CommunityPostsViewEvent) {
        when (value) {
            is CommunityPostsViewModel.CommunityPostsViewEvent.NavTo -> {
                if (value.popUpTo) {
                    // Inclusive popUpTo on the same route first removes that route's existing back
                    // stack entry, so the route is not stacked twice.
                    navController.navigate(value.route) { popUpTo(value.route) { inclusive = true } }
                } else {
                    navController.navigate(value.route)
                }
            }
            is CommunityPostsViewModel.CommunityPostsViewEvent.ShowMessage -> scope.launch {
                // Launched in scope, so emit returns without waiting for the snackbar to close.
                showCommunityPostMessage(scaffoldState, value)
            }
        }
    }
}
