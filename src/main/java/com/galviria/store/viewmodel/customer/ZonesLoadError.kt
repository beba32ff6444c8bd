/*
 * Clears the loading flag only if loadZones was asked to show loading.
 */
package com.galviria.store.viewmodel.customer

internal fun AddressEditViewModel.onZonesLoadError(
    showLoadingState: Boolean,
) {
    if (showLoadingState) {
        addressesEditViewStates =
            addressesEditViewStates.copy(isLoading = false)
    }
}
