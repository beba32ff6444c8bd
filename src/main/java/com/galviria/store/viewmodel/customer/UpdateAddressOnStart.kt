/*
 * Start hook for the update-address flow: before any response arrives it marks the view model as
 * loading, which the collector or error handler later clears.
 */
package com.galviria.store.viewmodel.customer

import com.galviria.store.data.model.customer.UpdateAddressResponse

import kotlinx.coroutines.flow.FlowCollector

internal class UpdateAddressOnStart(private val viewModel: AddressEditViewModel) : suspend (FlowCollector<UpdateAddressResponse>) -> Unit {
    override suspend fun invoke(it: FlowCollector<UpdateAddressResponse>) {
        viewModel.addressesEditViewStates = viewModel.addressesEditViewStates.copy(
            isLoading = true
        )
    }
}
