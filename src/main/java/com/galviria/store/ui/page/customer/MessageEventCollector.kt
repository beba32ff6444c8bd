/*
 * Handles message view events from a flow: ShowMessage shows a snackbar with its text, and NavTo
 * navigates to its route.
 */
package com.galviria.store.ui.page.customer

import androidx.compose.material.ScaffoldState
import androidx.navigation.NavController

import com.galviria.store.viewmodel.customer.MessageViewModel.MessageViewEvent

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class MessageEventCollector(
    private val coroutineScope: CoroutineScope,
    private val navController: NavController,
    private val scaffoldState: ScaffoldState,
) : FlowCollector<MessageViewEvent> {
    override suspend fun emit(value: MessageViewEvent) {
        when (value) {
            is MessageViewEvent.ShowMessage -> coroutineScope.launch {
                scaffoldState.snackbarHostState.showSnackbar(value.message)
            }

            is MessageViewEvent.NavTo -> navController.navigate(value.route)
        }
    }
}
