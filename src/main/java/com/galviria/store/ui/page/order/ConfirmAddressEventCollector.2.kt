package com.galviria.store.ui.page.order

import androidx.compose.material.ScaffoldState
import androidx.navigation.NavController

import com.galviria.store.util.navToBack
import com.galviria.store.viewmodel.order.ConfirmAddressViewModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/**
 * Turns one-off view model events into UI effects: snackbar, back navigation or a route change.
 */
class ConfirmAddressEventCollector(
    private val navController: NavController,
    private val coroutineScope: CoroutineScope,
    private val scaffoldState: ScaffoldState,
) : FlowCollector<ConfirmAddressViewModel.ConfirmAddressViewEvent> {

    override suspend fun emit(event: ConfirmAddressViewModel.ConfirmAddressViewEvent) {
        when (event) {
            is ConfirmAddressViewModel.ConfirmAddressViewEvent.ShowMessage -> coroutineScope.launch {
                scaffoldState.snackbarHostState.showSnackbar(event.message)
            }
            is ConfirmAddressViewModel.ConfirmAddressViewEvent.GoBack -> navController.navToBack()
            is ConfirmAddressViewModel.ConfirmAddressViewEvent.NavTo -> navController.navigate(event.route)
        }
    }

}
