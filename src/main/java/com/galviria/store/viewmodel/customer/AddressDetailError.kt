/*
 * Clears the address loading flag; loadAddressDetail passes it as its commonCatch handler.
 */
package com.galviria.store.viewmodel.customer

internal fun AddressEditViewModel.hideAddressDetailLoading() {
    addressesEditViewStates = addressesEditViewStates.copy(isLoading = false)
}
