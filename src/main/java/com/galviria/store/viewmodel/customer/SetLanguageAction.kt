/*
 * Sends a language-change request and routes its flow through SetLanguageStartAction, commonCatch
 * with SetLanguageErrorAction, and SetLanguageCollector, all sharing one settings model.
 */
package com.galviria.store.viewmodel.customer

import com.galviria.store.data.model.language.LanguageRequest
import com.galviria.store.data.repository.LanguageRepository
import com.galviria.store.util.commonCatch

import kotlinx.coroutines.flow.onStart

class SetLanguageAction(
    private val data: LanguageRequest,
    private val model: SettingViewModel,
) {
    suspend fun run() {
        // The start action can be passed to onStart directly because its function type matches
        // onStart's block.
        LanguageRepository.changeLanguage(data).onStart(
            SetLanguageStartAction(
                model
            )
        ).commonCatch(
            model.showMessage,
            SetLanguageErrorAction(model)
        ).collect(SetLanguageCollector(model))
    }
}
