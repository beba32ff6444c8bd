/*
 * Copies the setting state with isLoading true for a currency response flow; unlike the other
 * start actions in this package, this class is internal.
 */
package com.galviria.store.viewmodel.customer

import com.galviria.store.data.model.currency.CurrencyResponse
import kotlinx.coroutines.flow.FlowCollector

internal class CurrencyStartAction(
    private val viewModel: SettingViewModel
) {
    suspend operator fun invoke(collector: FlowCollector<CurrencyResponse>) {
        viewModel.settingStates = viewModel.settingStates.copy(isLoading = true)
    }
}
