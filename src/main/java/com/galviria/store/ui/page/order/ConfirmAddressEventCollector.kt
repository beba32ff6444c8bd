/*
 * Turns one-off confirm-address events into navigation and snackbar calls. As a FlowCollector it
 * is handed to a flow's collect, and emit runs once per event, in order. Navigation runs inside
 * emit itself, while messages are shown in a coroutine on the given scope.
 */
package com.galviria.store.ui.page.order

import androidx.compose.material3.SnackbarHostState
import androidx.navigation.NavController

import com.galviria.store.util.navToBack
import com.galviria.store.viewmodel.order.ConfirmAddressViewModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.FlowCollector

/**
 * 收集 ConfirmAddressViewEvent 并驱动 Snackbar / 导航。
 */
internal class ConfirmAddressEventCollector(
    private val navController: NavController,
    private val scope: CoroutineScope,
    private val snackbarHostState: SnackbarHostState
) : FlowCollector<ConfirmAddressViewModel.ConfirmAddressViewEvent> {

    override suspend fun emit(value: ConfirmAddressViewModel.ConfirmAddressViewEvent) {
        when (value) {
            is ConfirmAddressViewModel.ConfirmAddressViewEvent.GoBack -> navController.navToBack()
            is ConfirmAddressViewModel.ConfirmAddressViewEvent.NavTo -> {
                // When the route is already on the back stack, its most recent entry and
                // everything above it are popped before navigating, leaving one copy of the route
                // on top. Otherwise nothing is popped.
                if (value.popUpTo) {
                    navController.navigate(value.route) { popUpTo(value.route) { inclusive = true } }
                } else {
                    navController.navigate(value.route)
                }
            }
            is ConfirmAddressViewModel.ConfirmAddressViewEvent.ShowMessage -> {
                // showSnackbar suspends until the snackbar is dismissed, so launching lets emit
                // return and later events be handled meanwhile.
                scope.launch {
                    ConfirmAddressSnackbarEffect(snackbarHostState, value).show()
                }
            }
        }
    }
}
