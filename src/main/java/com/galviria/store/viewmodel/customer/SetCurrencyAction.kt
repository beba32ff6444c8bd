/*
 * Starts a currency change for the settings screen by sending the chosen code through the
 * repository flow, with start, error and result handlers that all update the same model.
 */
package com.galviria.store.viewmodel.customer

import com.galviria.store.data.model.currency.CurrencyRequest
import com.galviria.store.data.repository.CurrencyRepository
import com.galviria.store.util.commonCatch

import kotlinx.coroutines.flow.onStart

class SetCurrencyAction(
    private val currency: String,
    private val model: SettingViewModel,
) {
    suspend fun run() {
        val currencyRequest = CurrencyRequest(currency)
        // onStart runs before the first emission, and commonCatch receives the message callback
        // and the error action.
        CurrencyRepository.changeCurrency(currencyRequest).onStart { CurrencyStartAction(model)(this) }.commonCatch(
            model.showMessage,
            SetCurrencyErrorAction(model)
        ).collect(SetCurrencyCollector(model))
    }
}
