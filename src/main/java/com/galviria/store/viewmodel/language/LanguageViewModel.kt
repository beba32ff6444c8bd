/*
 * Handles a request to switch the app language: dispatch passes a ChangeLanguage code to
 * changeLanguage, which calls LanguageRepository.changeLanguage and sets isLoading in
 * languageStates while the call runs. When the response has status 100, it saves the new language
 * and token and applies the language to the app. showMessage is handed to commonCatch and sends
 * ShowMessage events into the buffered channel that viewEvents exposes.
 */
package com.galviria.store.viewmodel.language

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.galviria.store.MicApplication
import com.galviria.store.MicConfigs
import com.galviria.store.data.model.language.LanguageRequest
import com.galviria.store.data.repository.CustomerRepository
import com.galviria.store.data.repository.LanguageRepository
import com.galviria.store.data.repository.TokenRepository
import com.galviria.store.util.LanguageUtil
import com.galviria.store.util.commonCatch

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class LanguageViewModel : ViewModel() {

    var languageStates by mutableStateOf(LanguageStates())
        private set

    data class LanguageStates(
        val currentLanguage: Int = CustomerRepository.language,
        val isLoading: Boolean = false
    )

    sealed class LanguageViewAction {
        data class ChangeLanguage(val language: Int) : LanguageViewAction()
    }

    /**
     * A buffered channel lets send return without waiting for a collector until the buffer fills;
     * receiveAsFlow gives each event to only one collector.
     */
    private val _viewEvents = Channel<LanguageViewEvent>(Channel.BUFFERED)
    val viewEvents = _viewEvents.receiveAsFlow()

    sealed class LanguageViewEvent {
        data class NavTo(val route: String) : LanguageViewEvent()
        data class NavToWithClearAllStacks(val route: String) : LanguageViewEvent()
        data class ShowMessage(val message: String) : LanguageViewEvent()
    }

    private val showMessage: suspend (String) -> Unit = { message ->
        _viewEvents.send(LanguageViewEvent.ShowMessage(message))
    }

    fun dispatch(action: LanguageViewAction) {
        when (action) {
            is LanguageViewAction.ChangeLanguage -> {
                changeLanguage(action.language)
            }
        }
    }

    private fun changeLanguage(language: Int) {
        // A code outside MicConfigs.LANGUAGES does nothing: no request, no loading state and no
        // message.
        if (MicConfigs.LANGUAGES.contains(language)) {
            val request = LanguageRequest(language)
            viewModelScope.launch {
                LanguageRepository.changeLanguage(request)
                    .onStart {
                        // onStart sets isLoading before the request begins, so the UI shows
                        // loading for the whole call.
                        languageStates = languageStates.copy(isLoading = true)
                    }
                    .commonCatch(showMessage) {
                        // Runs only when the flow fails, so isLoading is reset here on errors;
                        // the collector resets it when a response arrives.
                        languageStates = languageStates.copy(isLoading = false)
                    }
                    .collect { response ->
                        languageStates = languageStates.copy(isLoading = false)
                        // A response with any status other than 100 only clears isLoading, with no
                        // message or saved data.
                        when (response.status) {
                            // 100 marks a successful response
                            100 -> {
                                // The language and token are saved before LanguageUtil applies the
                                // language to the app context.
                                CustomerRepository.saveLanguage(response.language)
                                TokenRepository.saveToken(response.token)
                                LanguageUtil.changeAppLanguage(
                                    MicApplication.context,
                                    response.language
                                )
                            }
                        }
                    }

            }
        }
    }
}
