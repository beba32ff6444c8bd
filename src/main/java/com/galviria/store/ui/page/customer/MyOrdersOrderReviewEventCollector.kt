/*
 * Turns each review-screen view event from the view model into a navigation call or a snackbar,
 * using the NavController, scope and SnackbarHostState it is built with.
 */
package com.galviria.store.ui.page.customer

import androidx.compose.material3.SnackbarHostState
import androidx.navigation.NavController
import com.galviria.store.util.navToBack
import com.galviria.store.viewmodel.customer.MyOrdersOrderReviewsViewModel.MyOrdersOrderReviewsViewEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class MyOrdersOrderReviewEventCollector(
    private val navController: NavController,
    private val coroutineScope: CoroutineScope,
    private val snackBarHostState: SnackbarHostState
): FlowCollector<MyOrdersOrderReviewsViewEvent> {
    override suspend fun emit(value: MyOrdersOrderReviewsViewEvent) {
        when (value) {
            is MyOrdersOrderReviewsViewEvent.NavTo -> {
                // With popUpTo set, if the target route is already on the back stack, it and every
                // entry above it are popped before navigating, so just one copy of that route
                // remains.
                if (value.popUpTo) {
                    navController.navigate(value.route) {
                        popUpTo(value.route) {
                            inclusive = true
                        }
                    }
                } else {
                    navController.navigate(value.route)
                }
            }
            is MyOrdersOrderReviewsViewEvent.GoBack -> {
                navToBack(navController)
            }
            is MyOrdersOrderReviewsViewEvent.ShowMessage -> {
                // showSnackbar suspends until the snackbar is dismissed, so launching it in the
                // given scope lets emit return at once and the flow keep delivering events.
                coroutineScope.launch {
                    snackBarHostState.showSnackbar(value.message)
                }
            }
        }
    }
}
