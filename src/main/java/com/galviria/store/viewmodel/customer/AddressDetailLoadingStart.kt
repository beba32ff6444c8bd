/*
 * Sets the loading flag; loadAddressDetail runs it when its flow starts.
 */
package com.galviria.store.viewmodel.customer

internal fun AddressEditViewModel.startAddressDetailLoading() {
    addressesEditViewStates = addressesEditViewStates.copy(isLoading = true)
}
