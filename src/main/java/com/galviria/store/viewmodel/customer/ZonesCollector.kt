/*
 * Stores fetched zones and clears the loading flag when this load is the one that set it.
 */
package com.galviria.store.viewmodel.customer

import com.galviria.store.data.model.customer.ZonesResponse

internal fun AddressEditViewModel.applyZones(
    response: ZonesResponse,
    showLoadingState: Boolean,
) {
    // An empty zone list leaves the previous list in place instead of blanking it.
    if (response.zonesList.isNotEmpty()) {
        addressesEditViewStates =
            addressesEditViewStates.copy(zonesList = response.zonesList)
    }

    if (showLoadingState) {
        addressesEditViewStates =
            addressesEditViewStates.copy(isLoading = false)
    }
}
