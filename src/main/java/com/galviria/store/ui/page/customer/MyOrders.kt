/*
 * Shows the customer's order list screen. MyOrdersUi colours the status bar, obtains a
 * MyOrdersViewModel built from the given id and passes it to OrdersListPageScreen. That screen
 * lays out a white Scaffold with a title bar whose back action pops navigation, a snackbar host
 * and the order list. It overlays a loading indicator whenever the model's state reports loading.
 * One-off view events from the model are collected into MyOrdersEventCollector, which holds the
 * nav controller, a coroutine scope tied to the composition and the scaffold state.
 */
package com.galviria.store.ui.page.customer

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.material.ScaffoldState
import androidx.compose.material.Snackbar
import androidx.compose.material.SnackbarHost
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController

import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.galviria.store.R
import com.galviria.store.ui.common.BasicBar
import com.galviria.store.ui.common.Loading
import com.galviria.store.util.navToBack
import com.galviria.store.viewmodel.customer.MyOrdersViewModel
import com.galviria.store.viewmodel.customer.MyOrdersViewModelFactory

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

@Composable
fun MyOrdersUi(
    navController: NavController,
    id: Int = 0
) {
    // This runs on every recomposition, so the status bar is set back to white with dark icons
    // each time this function recomposes.
    rememberSystemUiController().setStatusBarColor(color = Color.White, darkIcons = true)
    // viewModel() returns the instance already stored for this owner when there is one, so the
    // factory and its id are used only on the first creation.
    val model: MyOrdersViewModel = viewModel(factory = MyOrdersViewModelFactory(id))
    OrdersListPageScreen(navController,model)

}
@Composable
fun OrdersListPageScreen(navController: NavController, viewModel: MyOrdersViewModel) {
    val states = viewModel.myOrdersStates
    val scaffoldState = rememberScaffoldState()
    val eventScope = rememberCoroutineScope()

    // Keyed on Unit, the collection starts once when the screen enters composition and is
    // cancelled when it leaves; collect suspends for as long as the flow is active.
    LaunchedEffect(Unit) {
        viewModel.viewEvents.collect(
            MyOrdersEventCollector(
                navController = navController,
                eventScope = eventScope,
                scaffoldState = scaffoldState
            )
        )
    }

    Scaffold(
        topBar = {
            BasicBar(
                title = stringResource(R.string.title_my_orders),
                textColor = Color.Black,
                backgroundColor = Color.White,
            ) { navController.navToBack() }
        },
        snackbarHost = {
            SnackbarHost(
                hostState = scaffoldState.snackbarHostState,
                snackbar = { snackbarData -> Snackbar(snackbarData) }
            )
        },
        backgroundColor = Color.White
    ) { paddingValues ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .navigationBarsPadding()
                .background(Color.White),
            contentAlignment = Alignment.TopStart /* Content aligned to top */
        ) {
            OrdersListComponent(
                controller = navController,
                model = viewModel,
            )

            // Loading is drawn after the list in the same Box, so it lies on top of the list while
            // isLoading is true.
            if (states.isLoading)
                Loading()
        }
    }
}

// Receives the one-off view events of the orders screen.
private class MyOrdersEventCollector(
    private val navController: NavController,
    private val eventScope: CoroutineScope,
    private val scaffoldState: ScaffoldState
) : FlowCollector<MyOrdersViewModel.MyOrdersViewEvent> {

    override suspend fun emit(value: MyOrdersViewModel.MyOrdersViewEvent) {
    }

}
