/*
 * Handles the order-info view events collected from a flow: a route event navigates to that route,
 * and a message event shows it in the scaffold's snackbar.
 */
package com.galviria.store.ui.page.gift

import androidx.compose.material.ScaffoldState
import androidx.navigation.NavController
import com.galviria.store.viewmodel.gift.GiftCardOrderInfoViewModel.GiftCardOrderInfoViewEvent
import kotlinx.coroutines.flow.FlowCollector

class OrderInfoEventCollector constructor(
    private val navController: NavController,
    private val scaffoldState: ScaffoldState
) : FlowCollector<GiftCardOrderInfoViewEvent> {

    override suspend fun emit(value: GiftCardOrderInfoViewEvent) {
        when(value) {

            is GiftCardOrderInfoViewEvent.NavTo -> {
                navController.navigate(value.route)
            }

            is GiftCardOrderInfoViewEvent.ShowMessage -> {
                // showSnackbar suspends until the snackbar is dismissed, so the next event is not
                // handled until then.
                scaffoldState.snackbarHostState.showSnackbar(
                    message = value.message
                )
            }
        }
    }
}
