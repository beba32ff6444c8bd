/*
 * Sets isLoading to true before the language request emits; SetLanguageErrorAction, or
 * SetLanguageCollector on a status other than 100, clears it.
 */
package com.galviria.store.viewmodel.customer

import com.galviria.store.data.model.language.LanguageResponse

import kotlinx.coroutines.flow.FlowCollector

class SetLanguageStartAction(
    private val model: SettingViewModel,
) : suspend (FlowCollector<LanguageResponse>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<LanguageResponse>) {
        model.settingStates = model.settingStates.copy(isLoading = true)
    }
}
