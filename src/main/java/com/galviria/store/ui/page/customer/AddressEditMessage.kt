/*
 * Turns address-edit view events into snackbar messages, and ignores every event other than
 * ShowMessage.
 */
package com.galviria.store.ui.page.customer

import androidx.compose.material3.SnackbarHostState
import com.galviria.store.viewmodel.customer.AddressEditViewModel.AddressesEditViewEvent

internal suspend fun showAddressEditMessage(
    snackbarHostState: SnackbarHostState,
    event: AddressesEditViewEvent
) {
    // The else branch silently drops any other event type.
    when (event) {
        is AddressesEditViewEvent.ShowMessage -> {
            // showSnackbar suspends until the snackbar is dismissed, so the caller's coroutine
            // waits here.
            snackbarHostState.showSnackbar(
                event.message
            )

        }
        else -> {}
    }
}
