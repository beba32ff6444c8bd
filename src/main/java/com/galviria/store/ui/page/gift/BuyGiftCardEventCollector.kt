/*
 * Turns one-shot events from the gift card purchase view model into UI actions: navigation goes
 * through the NavController, and messages are shown as snackbars in the scaffold.
 */
package com.galviria.store.ui.page.gift

import androidx.compose.material.ScaffoldState
import androidx.navigation.NavController
import com.galviria.store.util.navToBack
import com.galviria.store.viewmodel.gift.BuyGiftCardViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class BuyGiftCardEventCollector(
    private val navController: NavController,
    private val coroutineState: CoroutineScope,
    private val scaffoldState: ScaffoldState
) : FlowCollector<BuyGiftCardViewModel.BuyGiftGardViewEvent> {

    override suspend fun emit(value: BuyGiftCardViewModel.BuyGiftGardViewEvent) {
        when (value) {
            is BuyGiftCardViewModel.BuyGiftGardViewEvent.NavTo -> {
                navController.navigate(value.route)
            }
            is BuyGiftCardViewModel.BuyGiftGardViewEvent.ShowMessage -> {
                // showSnackbar suspends until the snackbar is dismissed, so it runs in its own
                // coroutine and emit returns at once, leaving the collector free for the next
                // event.
                coroutineState.launch {
                    scaffoldState.snackbarHostState.showSnackbar(value.message)
                }
            }
            is BuyGiftCardViewModel.BuyGiftGardViewEvent.GoBack -> {
                navController.navToBack()
            }
        }
    }
}
