/*
 * Error handler for the language flow that only resets isLoading, so a failed request leaves
 * languageId and stored data unchanged.
 */
package com.galviria.store.viewmodel.customer

import com.galviria.store.data.model.language.LanguageResponse

import kotlinx.coroutines.flow.FlowCollector

class SetLanguageErrorAction(
    private val model: SettingViewModel,
) : suspend (FlowCollector<LanguageResponse>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<LanguageResponse>, e: Throwable) {
        model.settingStates = model.settingStates.copy(isLoading = false)
    }
}
