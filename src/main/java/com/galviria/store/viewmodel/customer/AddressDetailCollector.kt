/*
 * Copies a loaded address into the edit view state, then asks for its country's zones and runs
 * checkAddressData, and ends loading whatever the response held.
 */
package com.galviria.store.viewmodel.customer

import com.galviria.store.data.model.customer.Address

internal fun AddressEditViewModel.applyAddressDetail(response: Address) {
    when {
        // Only a positive addressId counts as a real address, so a response with addressId 0 skips
        // the copy, the zone lookup and the check.
        response.addressId > 0 -> {
            addressesEditViewStates = addressesEditViewStates.copy(
                addressId = response.addressId,
                firstName = response.firstName,
                lastName = response.lastName,
                streetAddress1 = response.streetAddress,
                streetAddress2 = response.streetAddress2,
                neighborhood = response.neighborhood,
                city = response.city,
                zoneId = response.zoneId,
                zoneName = response.zoneName,
                countryId = response.countryId,
                countryName = response.countryName,
                telephone = response.telephone,
                postcode = response.postcode,
                isDefault = response.isDefault,
            )

            // The zone lookup runs only for a positive countryId, after the state already holds
            // that country.
            if (response.countryId > 0) {
                getZonesList(response.countryId)
            }

            checkAddressData()
        }
    }

    // This runs for every response, so loading ends even when nothing was copied.
    addressesEditViewStates = addressesEditViewStates.copy(isLoading = false)
}
