/*
 * Turns one-shot address-edit events from a flow into UI effects: back and navigation events call
 * the supplied callbacks inline in the collecting coroutine, while message events are shown
 * through the snackbar host state.
 */
package com.galviria.store.ui.page.customer

import androidx.compose.material3.SnackbarHostState

import com.galviria.store.viewmodel.customer.AddressEditViewModel.AddressesEditViewEvent

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/**
 * 收集一次性ViewModel事件（如导航和Snackbar消息）的收集器。
 */
class AddressEditEventCollector(
    private val onBack: () -> Unit,
    private val navTo: () -> Unit,
    private val coroutineScope: CoroutineScope,
    private val snackbarHostState: SnackbarHostState
) : FlowCollector<AddressesEditViewEvent> {
    override suspend fun emit(event: AddressesEditViewEvent) {
        when (event) {
            is AddressesEditViewEvent.OnBack -> {
                onBack()
            }

            is AddressesEditViewEvent.NavTo -> {
                navTo()
            }

            is AddressesEditViewEvent.ShowMessage -> {
                // Launching separately lets emit return without waiting for the message display to
                // finish, so later events are still collected meanwhile.
                coroutineScope.launch {
                    showAddressEditMessage(snackbarHostState, event)
                }
            }
        }
    }
}
