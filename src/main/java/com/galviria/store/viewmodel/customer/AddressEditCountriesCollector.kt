/*
 * Stores fetched countries in the view state, and an empty list keeps whatever list was already
 * there.
 */
package com.galviria.store.viewmodel.customer

import com.galviria.store.data.model.customer.CountriesResponse

internal fun AddressEditViewModel.applyCountries(response: CountriesResponse) {
    if (response.countriesList.isNotEmpty()) {
        addressesEditViewStates =
            addressesEditViewStates.copy(countriesList = response.countriesList)
    }
}
