/*
 * Error handler for the create-address flow: it switches the view model's loading flag off so the
 * form leaves its busy state, without inspecting the throwable.
 */
package com.galviria.store.viewmodel.customer

import com.galviria.store.data.model.customer.CreateAddressResponse

import kotlinx.coroutines.flow.FlowCollector

internal class CreateAddressOnError(private val viewModel: AddressEditViewModel) : suspend (FlowCollector<CreateAddressResponse>, Throwable) -> Unit {
    override suspend fun invoke(it: FlowCollector<CreateAddressResponse>, throwable: Throwable) {
        viewModel.addressesEditViewStates = viewModel.addressesEditViewStates.copy(
            isLoading = false
        )
    }
}
