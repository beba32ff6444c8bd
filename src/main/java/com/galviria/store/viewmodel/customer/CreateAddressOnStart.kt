/*
 * Start hook for the create-address flow: before any response arrives it marks the view model as
 * loading, which the collector or error handler later clears.
 */
package com.galviria.store.viewmodel.customer

import com.galviria.store.data.model.customer.CreateAddressResponse

import kotlinx.coroutines.flow.FlowCollector

internal class CreateAddressOnStart(private val viewModel: AddressEditViewModel) : suspend (FlowCollector<CreateAddressResponse>) -> Unit {
    override suspend fun invoke(it: FlowCollector<CreateAddressResponse>) {
        viewModel.addressesEditViewStates = viewModel.addressesEditViewStates.copy(
            isLoading = true
        )
    }
}
