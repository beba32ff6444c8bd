/*
 * Error handler for the currency flow that only sets isLoading to false, ignoring both the
 * collector and the throwable.
 */
package com.galviria.store.viewmodel.customer

import com.galviria.store.data.model.currency.CurrencyResponse

import kotlinx.coroutines.flow.FlowCollector

class SetCurrencyErrorAction(
    private val model: SettingViewModel,
) : suspend (FlowCollector<CurrencyResponse>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<CurrencyResponse>, e: Throwable) {
        model.settingStates = model.settingStates.copy(isLoading = false)
    }
}
