/*
 * Turns order view events into UI actions. ShowMessage launches a coroutine in the given scope,
 * because showSnackbar suspends until the snackbar is gone. NavTo navigates directly to the
 * event's route.
 */
package com.galviria.store.ui.page.customer

import androidx.compose.material.ScaffoldState
import androidx.navigation.NavController

import com.galviria.store.viewmodel.customer.MyOrdersViewModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

fun OrdersListPageScreenCollector(
    navController: NavController,
    coroutineState: CoroutineScope,
    scaffoldState: ScaffoldState
): FlowCollector<MyOrdersViewModel.MyOrdersViewEvent> = FlowCollector {
    when (it) {
        is MyOrdersViewModel.MyOrdersViewEvent.ShowMessage -> coroutineState.launch {
            scaffoldState.snackbarHostState.showSnackbar(it.message)
        }
        is MyOrdersViewModel.MyOrdersViewEvent.NavTo -> navController.navigate(it.route)
    }
}
