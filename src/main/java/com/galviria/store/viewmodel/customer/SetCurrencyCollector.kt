/*
 * Applies a currency-change response to the settings model, saving the new currency and token and
 * then reopening the settings screen with the back stack cleared.
 */
package com.galviria.store.viewmodel.customer

import com.galviria.store.data.model.currency.CurrencyResponse
import com.galviria.store.data.repository.CustomerRepository
import com.galviria.store.data.repository.TokenRepository

import kotlinx.coroutines.flow.FlowCollector

class SetCurrencyCollector(
    private val model: SettingViewModel,
) : FlowCollector<CurrencyResponse> {
    override suspend fun emit(value: CurrencyResponse) {
        // Loading is cleared before the check, so even an empty response ends the progress state.
        model.settingStates = model.settingStates.copy(isLoading = false)
        // An empty currency changes nothing else: state, storage and navigation stay as they were.
        if (value.currency.isNotEmpty()) {
            model.settingStates =
                model.settingStates.copy(currentCurrency = value.currency)
            CustomerRepository.saveCurrency(value.currency)
            TokenRepository.saveToken(value.token)
            model.restGlobalData()
            model.navToWithClearAllStacks.invoke("setting")
        }
    }
}
