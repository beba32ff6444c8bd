/*
 * Sets the loading flag only when the zone load should show it.
 */
package com.galviria.store.viewmodel.customer

internal fun AddressEditViewModel.startZonesLoading(
    showLoadingState: Boolean,
) {
    if (showLoadingState) {
        addressesEditViewStates =
            addressesEditViewStates.copy(isLoading = true)
    }
}
