/*
 * Builds the customer center screen. An entry composable tints the status bar and gets the view
 * model, then the screen wraps the customer content in a scaffold with bottom navigation, a
 * snackbar host and pull-to-refresh. Pull gestures are dispatched to the view model as a Refresh
 * action, its state drives the refresh spinner and a loading overlay, and one-off events from its
 * event stream become snackbars.
 */
package com.galviria.store.ui.page.customer

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Scaffold
import androidx.compose.material.Snackbar
import androidx.compose.material.SnackbarHost
import androidx.compose.material.rememberScaffoldState
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.galviria.store.ui.common.BottomNavigation
import com.galviria.store.ui.common.Loading
import com.galviria.store.ui.theme.pink500
import com.galviria.store.viewmodel.customer.CustomerCenterViewModel
import kotlinx.coroutines.launch

@Composable
fun CustomerCenterPageUi(navController: NavController) {
    val systemUiController = rememberSystemUiController()
    // This runs in the composition body, so the pink bar with light icons is re-applied on every
    // recomposition of this function, not set once.
    systemUiController.setStatusBarColor(
        color = pink500,
        darkIcons = false
    )
    // viewModel() returns the instance held by the nearest ViewModelStoreOwner, so state survives
    // recomposition.
    val viewModel: CustomerCenterViewModel = viewModel()
    CustomerCenterScreen(navController, viewModel)
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun CustomerCenterScreen(
    navController: NavController,
    viewModel: CustomerCenterViewModel,
) {
    val customerCenterStates = viewModel.customerCenterStates
    val state = rememberScaffoldState()
    val scope = rememberCoroutineScope()
    // This is read again on each recomposition, which keeps the pull state and the indicator in
    // step with the view model.
    val refreshing = viewModel.customerCenterStates.isRefreshing
    val pullRefreshState = rememberPullRefreshState(
        refreshing = refreshing,
        onRefresh = { viewModel.dispatch(CustomerCenterViewModel.CustomerCenterAction.Refresh) },
    )

    // The Unit key starts collection once on entering composition and cancels it when the screen
    // leaves.
    LaunchedEffect(Unit) {
        viewModel.viewEvents.collect {
            when (it) {
                is CustomerCenterViewModel.CustomerCenterEvent.ShowSnackBar -> {
                    // showSnackbar suspends until the snackbar is dismissed, so further events
                    // wait until then.
                    state.snackbarHostState.showSnackbar(it.error)
                }
                is CustomerCenterViewModel.CustomerCenterEvent.SnackBar -> {
                    // Launching separately lets the collector move on at once instead of waiting
                    // for dismissal.
                    scope.launch { state.snackbarHostState.showSnackbar(it.error) }
                }
                else -> {}
            }
        }
    }

    Scaffold(
        bottomBar = { BottomNavigation(navController) },
        snackbarHost = {
            SnackbarHost(
                hostState = state.snackbarHostState,
                snackbar = { Snackbar(it) }
            )
        },
        content = { paddingValues ->
            Box(
                Modifier
                    .pullRefresh(pullRefreshState)
                    .fillMaxSize()
                    .padding(paddingValues)
                    .statusBarsPadding(),
                contentAlignment = Alignment.TopStart,
            ) {
                CustomerCenterComponent(navController, viewModel)
                // Later Box children draw on top, so the indicator overlays the content.
                PullRefreshIndicator(
                    refreshing,
                    pullRefreshState,
                    Modifier.align(Alignment.TopCenter),
                    backgroundColor = pink500,
                    contentColor = Color.White
                )
                // The loading overlay depends only on isLoading, not on refreshing, and is drawn
                // above everything else.
                if (customerCenterStates.isLoading) {
                    Loading()
                }

            }
        }
    )
}
