/*
 * Turns favorites view events into UI actions as they are collected from an event flow. Navigation
 * events send the NavController to the given route, and message events show a snackbar.
 */
package com.galviria.store.ui.page.customer

import androidx.compose.material.ScaffoldState
import androidx.navigation.NavController

import com.galviria.store.viewmodel.customer.FavoritesViewModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class FavoritesPageEventCollector(
    private val navController: NavController,
    private val coroutineState: CoroutineScope,
    private val scaffoldState: ScaffoldState,
) : FlowCollector<FavoritesViewModel.FavoritesViewEvent> {
    override suspend fun emit(value: FavoritesViewModel.FavoritesViewEvent) {
        when (value) {
            is FavoritesViewModel.FavoritesViewEvent.NavTo -> {
                navController.navigate(value.route)
            }

            is FavoritesViewModel.FavoritesViewEvent.ShowMessage -> {
                // The snackbar gets its own coroutine because showSnackbar suspends until it is
                // dismissed, which would otherwise hold emit and delay later events.
                coroutineState.launch {
                    scaffoldState.snackbarHostState.showSnackbar(value.message)
                }
            }
        }
    }
}
