/*
 * Shows the message of one wrapped event as a snackbar each time show is called.
 */
package com.galviria.store.ui.page.order

import androidx.compose.material3.SnackbarHostState

import com.galviria.store.viewmodel.order.ConfirmAddressViewModel

/**
 * One-time snackbar for [ConfirmAddressViewModel.ConfirmAddressViewEvent.ShowMessage].
 */
internal class ConfirmAddressSnackbarEffect(
    private val snackbarHostState: SnackbarHostState,
    private val event: ConfirmAddressViewModel.ConfirmAddressViewEvent,
) {
    /**
     * Suspends until the snackbar is dismissed or times out.
     */
    suspend fun show() {
        // The cast throws if the event is not ShowMessage, so only a ShowMessage event may be
        // passed in.
        snackbarHostState.showSnackbar((event as ConfirmAddressViewModel.ConfirmAddressViewEvent.ShowMessage).message)
    }
}
