package com.galviria.store.viewmodel.customer

import com.galviria.store.MicApplication
import com.galviria.store.data.model.language.LanguageResponse
import com.galviria.store.data.repository.CustomerRepository
import com.galviria.store.data.repository.TokenRepository
import com.galviria.store.util.LanguageUtil

import kotlinx.coroutines.flow.FlowCollector

class SetLanguageCollector(
    private val model: SettingViewModel,
) : FlowCollector<LanguageResponse> {
    /**
     * Only status 100 is applied. Any other status clears isLoading; on success the app language
     * change is left to refresh the screen.
     */
    override suspend fun emit(value: LanguageResponse) {
        if (value.status == 100) {
            model.settingStates = model.settingStates.copy(
                languageId = value.language
            )
            CustomerRepository.saveLanguage(value.language)
            TokenRepository.saveToken(value.token)
            // Runs last, after the language and token are stored, so anything it rebuilds reads
            // the saved values.
            LanguageUtil.changeAppLanguage(MicApplication.context, value.language)
        } else {
            model.settingStates = model.settingStates.copy(isLoading = false)
        }
    }
}
