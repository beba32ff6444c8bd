/*
 * Error handler for the update-address flow: it switches the view model's loading flag off so the
 * form leaves its busy state, without inspecting the throwable.
 */
package com.galviria.store.viewmodel.customer

import com.galviria.store.data.model.customer.UpdateAddressResponse

import kotlinx.coroutines.flow.FlowCollector

internal class UpdateAddressOnError(private val viewModel: AddressEditViewModel) : suspend (FlowCollector<UpdateAddressResponse>, Throwable) -> Unit {
    override suspend fun invoke(it: FlowCollector<UpdateAddressResponse>, throwable: Throwable) {
        viewModel.addressesEditViewStates = viewModel.addressesEditViewStates.copy(
            isLoading = false
        )
    }
}
