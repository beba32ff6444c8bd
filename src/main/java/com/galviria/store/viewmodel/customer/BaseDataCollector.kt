/*
 * Applies an emitted bundle of countries, languages and currencies to the view model's setting
 * state, one list at a time, and then ends loading.
 */
package com.galviria.store.viewmodel.customer

import com.galviria.store.MicConfigs
import kotlinx.coroutines.flow.FlowCollector

internal class BaseDataCollector(
    private val viewModel: SettingViewModel
) : FlowCollector<SettingViewModel.BaseData> {
    override suspend fun emit(value: SettingViewModel.BaseData) {
        // An empty list is skipped, so a missing part keeps the list already held in state instead
        // of clearing it.
        if (value.countriesList.isNotEmpty()) {
            viewModel.settingStates = viewModel.settingStates.copy(
                countriesList = value.countriesList
            )
        }
        if (value.languagesList.isNotEmpty()) {
            // Only languages whose id is in MicConfigs.LANGUAGES are kept; if none match, the
            // stored list becomes empty even though the response had entries.
            val supportedLanguages = value.languagesList.filter {
                MicConfigs.LANGUAGES.contains(it.languageId)
            }
            viewModel.settingStates = viewModel.settingStates.copy(
                languagesList = supportedLanguages
            )
        }
        if (value.currenciesList.isNotEmpty()) {
            viewModel.settingStates = viewModel.settingStates.copy(
                currenciesList = value.currenciesList
            )
        }
        // Runs after every emission, whichever lists were present.
        viewModel.settingStates = viewModel.settingStates.copy(isLoading = false)
    }
}
