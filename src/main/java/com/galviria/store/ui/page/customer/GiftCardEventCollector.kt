/*
 * Flow collector that turns each gift card view event into a UI effect. A ShowMessage event shows
 * a snackbar in the scaffold, and a NavTo event navigates to the route it carries.
 */
package com.galviria.store.ui.page.customer

import androidx.compose.material.ScaffoldState
import androidx.navigation.NavController

import com.galviria.store.viewmodel.gift.GiftCardViewModel
import com.galviria.store.viewmodel.gift.GiftCardViewModel.GiftGardViewEvent

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class GiftCardEventCollector(
    private val coroutineState: CoroutineScope,
    private val navController: NavController,
    private val scaffoldState: ScaffoldState
) : FlowCollector<GiftCardViewModel.GiftGardViewEvent> {
    override suspend fun emit(value: GiftGardViewEvent) {
        when (value) {
            is GiftGardViewEvent.ShowMessage -> {
                // The snackbar is launched in the held scope instead of being awaited.
                // showSnackbar suspends until the snackbar is dismissed, so awaiting it here would
                // stall collection of later events.
                coroutineState.launch {
                    scaffoldState.snackbarHostState.showSnackbar(value.message)
                }
            }

            is GiftGardViewEvent.NavTo -> navController.navigate(value.route)
        }
    }


}
