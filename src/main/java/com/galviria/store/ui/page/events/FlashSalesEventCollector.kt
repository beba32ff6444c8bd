/*
 * Turns flash-sale view events into UI actions. A NavTo event navigates straight away with its
 * route, and a ShowMessage event shows its text in the scaffold's snackbar from the given
 * coroutine scope.
 */
package com.galviria.store.ui.page.events

import androidx.compose.material.ScaffoldState
import androidx.navigation.NavController

import com.galviria.store.viewmodel.events.FlashSalesViewModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.FlowCollector

class FlashSalesEventCollector(
    private val navController: NavController,
    private val coroutineScope: CoroutineScope,
    private val scaffoldState: ScaffoldState
) : FlowCollector<FlashSalesViewModel.FlashSalesViewEvent> {

    override suspend fun emit(value: FlashSalesViewModel.FlashSalesViewEvent) {
        when (value) {
            is FlashSalesViewModel.FlashSalesViewEvent.NavTo -> {
                navController.navigate(value.route)
            }
            is FlashSalesViewModel.FlashSalesViewEvent.ShowMessage -> {
                // showSnackbar suspends until the snackbar is dismissed, so launching it
                // separately lets emit return and later events be collected meanwhile.
                coroutineScope.launch {
                    scaffoldState.snackbarHostState.showSnackbar(value.message)
                }
            }
        }
    }
}
