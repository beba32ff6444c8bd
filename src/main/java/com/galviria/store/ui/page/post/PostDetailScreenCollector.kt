/*
 * Turns each post view event into a UI action. Navigation events go straight to the nav
 * controller, while message events show a snackbar in a new coroutine.
 */
package com.galviria.store.ui.page.post

import androidx.compose.material.ScaffoldState
import androidx.navigation.NavController

import com.galviria.store.viewmodel.post.PostViewModel.PostViewEvent

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.FlowCollector

private class PostDetailScreenCollector(
    private val navController: NavController,
    private val coroutineState: CoroutineScope,
    private val scaffoldState: ScaffoldState
) : FlowCollector<PostViewEvent> {
    override suspend fun emit(value: PostViewEvent) {
        when (value) {
            is PostViewEvent.NavTo -> {
                navController.navigate(value.route)
            }
            is PostViewEvent.ShowMessage -> {
                // Launching keeps emit from suspending until the snackbar is dismissed, so later
                // events are not held back.
                coroutineState.launch {
                    scaffoldState.snackbarHostState.showSnackbar(message = value.message)
                }
            }
        }
    }
}
