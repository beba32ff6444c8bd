/*
 * Applies a location-change response: on status 100 it saves the location id, ISO code, currency
 * and token, copies location and currency into the state, and reopens the settings screen with the
 * back stack cleared.
 */
package com.galviria.store.viewmodel.customer

import com.galviria.store.data.model.location.LocationSetResponse
import com.galviria.store.data.repository.CustomerRepository
import com.galviria.store.data.repository.TokenRepository

import kotlinx.coroutines.flow.FlowCollector

class SetLocationCollector(
    private val model: SettingViewModel,
) : FlowCollector<LocationSetResponse> {
    override suspend fun emit(value: LocationSetResponse) {
        // Cleared first, so every status ends the loading state.
        model.settingStates = model.settingStates.copy(isLoading = false)
        // Any other status leaves storage, state and navigation untouched.
        if (value.status == 100) {
            CustomerRepository.saveLocation(value.locationId)
            CustomerRepository.saveLocationIsoCode2(value.locationIsoCode2)
            CustomerRepository.saveCurrency(value.currency)
            TokenRepository.saveToken(value.token)
            model.settingStates = model.settingStates.copy(
                locationId = value.locationId, currentCurrency = value.currency
            )
            model.restGlobalData()
            model.navToWithClearAllStacks.invoke("setting")
        }
    }
}
