/*
 * Shows the review page for one order. The entry composable builds a view model for the order id,
 * and the screen draws that view model's state. User actions go to the view model through
 * dispatch. One-off events from its viewEvents flow are collected once and handled with the nav
 * controller, the coroutine scope and the snackbar host. Both the top bar's back arrow and the
 * system back gesture open a cancel dialog rather than leaving at once.
 */
package com.galviria.store.ui.page.order

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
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
import com.galviria.store.viewmodel.order.OrderReviewViewModel
import com.galviria.store.viewmodel.order.OrderReviewViewModelFactory

@Composable
fun OrderReviewPageUi(navController: NavController, orderId: Int) {
    val systemUiController = rememberSystemUiController()
    // This runs on every recomposition of this function, not once, because it sits in the
    // composition body rather than in an effect.
    systemUiController.setStatusBarColor(color = Color.White, darkIcons = true)
    val viewmodelFactory =
        OrderReviewViewModelFactory(orderId)
    // viewModel returns the instance already held by the current ViewModelStoreOwner, so the
    // factory, and with it orderId, only matters when that instance is first created.
    val viewModel: OrderReviewViewModel = viewModel(factory = viewmodelFactory)
    OrderReviewScreen(navController, viewModel)
}

@Composable
fun OrderReviewScreen(
    navController: NavController,
    viewModel: OrderReviewViewModel,
) {
    val orderReviewViewState = viewModel.orderReviewViewStates
    val orderReviewProductsViewState = viewModel.orderProductsStates
    // Remembered so the collector and the SnackbarHost below share one host across recompositions.
    val snackbarHostState = remember { SnackbarHostState() }
    val scope = rememberCoroutineScope()

    // Leaving the page asks for confirmation first.
    val onBackAction = {
        viewModel.dispatch(OrderReviewViewModel.OrderReviewViewAction.OpenCancelDialog)
    }
    // Keyed on Unit, so collection starts once when the screen enters composition and is cancelled
    // when it leaves, not restarted on recomposition.
    LaunchedEffect(Unit) {
        viewModel.viewEvents.collect(OrderReviewEventCollector(navController, scope, snackbarHostState))
    }
    Scaffold(
        topBar = {
            BasicBar(
                title = stringResource(R.string.order_review),
                backgroundColor = Color.Black,
                contentColor = Color.White,
                onBack = onBackAction
            )
        },
        snackbarHost = {
            SnackbarHost(hostState = snackbarHostState) { data ->
                CustomSnackBar(data = data)
            }
        },
        containerColor = Color.White,
    ) { paddingValues ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .background(Color.White),
            contentAlignment = Alignment.TopStart
        ) {
            if (orderReviewProductsViewState.isNotEmpty()) {
                ProductReviewListWidget(navController, viewModel)
            }
            // Later children of the Box draw above earlier ones, so the dialog covers the list and
            // the loading indicator covers both.
            if (orderReviewViewState.openCancelDialog) {
                CancelDialogWidget(
                    confirmCancel = {
                        viewModel.dispatch(OrderReviewViewModel.OrderReviewViewAction.ConfirmCancel)
                    },
                    closeDialog = {
                        viewModel.dispatch(OrderReviewViewModel.OrderReviewViewAction.CloseCancelDialog)
                    }
                )
            }
            if (orderReviewViewState.isLoading) {
                Loading()
            }
        }
    }
    // Intercepts the system back press so it sends the same OpenCancelDialog action as the top
    // bar's back arrow instead of popping the navigation stack.
    BackHandler {
        onBackAction()
    }
}
