/*
 * ViewModel for a refer-program screen that hosts a web page, whose JavaScript calls into
 * ReferProgramWebInterface to navigate or to join the program. Screen state lives in
 * referProgramViewStates and is replaced by copies. Navigation and messages go through a buffered
 * channel that the screen reads via getViewEvents. Joining checks the referer code and login state
 * held in MicApplication, calls CustomerRepository, and stores the returned code.
 */
package com.galviria.store.viewmodel.customer

import android.webkit.JavascriptInterface
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galviria.store.MicApplication
import com.galviria.store.R
import com.galviria.store.data.repository.CustomerRepository
import com.galviria.store.util.commonCatch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class ReferProgramViewModel : ViewModel() {

    /**
     * language is read from MicApplication.globalLanguage only when the default state is built,
     * and copies keep that value.
     */
    data class ReferProgramViewStates(
        val language: Int = MicApplication.globalLanguage,
        val openJoinSuccessDialog: Boolean = false,
        val isLoading: Boolean = false,
    )

    sealed class ReferProgramViewAction {
        data object OpenJoinSuccessDialog : ReferProgramViewAction()
        data object CloseJoinSuccessDialog : ReferProgramViewAction()
    }

    sealed class ReferProgramViewEvent {
        data class NavTo(val route: String, val popUpTo: Boolean) : ReferProgramViewEvent()
        data class ShowMessage(val message: String) : ReferProgramViewEvent()
        data object GoBack : ReferProgramViewEvent()
    }

    var referProgramViewStates by mutableStateOf(ReferProgramViewStates())
        private set

    /**
     * With receiveAsFlow, each event goes to one collector. BUFFERED lets events sent before the
     * screen starts collecting wait in the channel.
     */
    private val _viewEvents = Channel<ReferProgramViewEvent>(Channel.BUFFERED)
    private val viewEvents = _viewEvents.receiveAsFlow()

    private val goBack: suspend () -> Unit = { _viewEvents.send(ReferProgramViewEvent.GoBack) }
    private val navTo: suspend (String, Boolean) -> Unit =
        { route, popUpTo -> _viewEvents.send(ReferProgramViewEvent.NavTo(route, popUpTo)) }
    private val showMessage: suspend (String) -> Unit =
        { message -> _viewEvents.send(ReferProgramViewEvent.ShowMessage(message)) }

    fun getViewEvents(): Flow<ReferProgramViewEvent> = viewEvents

    /**
     * Both actions only flip the dialog flag in the state.
     */
    fun dispatch(action: ReferProgramViewAction) {
        when (action) {
            is ReferProgramViewAction.OpenJoinSuccessDialog -> openJoinSuccessDialog()
            is ReferProgramViewAction.CloseJoinSuccessDialog -> closeJoinSuccessDialog()
        }
    }

    inner class ReferProgramWebInterface {
        @JavascriptInterface
        fun toMembershipPage() {
            viewModelScope.launch {
                navTo("customerMembership", false)
            }
        }

        @JavascriptInterface
        fun joinRefer() {
            joinReferProgram()
        }
    }

    init {
        // Show the loading indicator for two seconds after the screen opens
        viewModelScope.launch {
            // Both steps copy the current state, so a dialog flag set during the delay is kept.
            referProgramViewStates = referProgramViewStates.copy(isLoading = true)
            delay(2000L)
            referProgramViewStates = referProgramViewStates.copy(isLoading = false)
        }
    }

    private fun joinReferProgram() {
        // A non-blank stored referer code is treated as already joined, and only a message is
        // shown.
        if (MicApplication.globalCustomerRefererCode.isBlank()) {
            viewModelScope.launch {
                // Logged-out users are routed to the login screen without a server call.
                if (MicApplication.globalLoginState) {
                    // onStart turns loading on before the request, and the catch action turns it off
                    // whether the request succeeds or fails.
                    CustomerRepository.joinReferProgram().onStart {
                        referProgramViewStates = referProgramViewStates.copy(isLoading = true)
                    }.commonCatch(
                        showMessage = showMessage,
                        action = { _, _ ->
                            referProgramViewStates =
                                referProgramViewStates.copy(isLoading = false)
                        }
                    ).collect {
                        // Loading is cleared for each reply before the status is checked. For
                        // example, a status-100 reply with a blank refererCode opens no dialog and
                        // leaves the stored code blank, so a later tap sends the request again.
                        referProgramViewStates = referProgramViewStates.copy(isLoading = false)
                        if (it.status == 100) {
                            if (it.refererCode.isNotBlank()){
                                MicApplication.globalCustomerRefererCode = it.refererCode
                                openJoinSuccessDialog()
                            }
                        }
                    }
                } else {
                    navTo("login", false)
                }
            }
        } else {
            viewModelScope.launch {
                showMessage(MicApplication.context.getString(R.string.text_you_have_joined))
            }
        }
    }

    /**
     * Reached after a successful join, or when the screen dispatches OpenJoinSuccessDialog.
     */
    private fun openJoinSuccessDialog() {
        referProgramViewStates = referProgramViewStates.copy(openJoinSuccessDialog = true)
    }

    private fun closeJoinSuccessDialog() {
        referProgramViewStates = referProgramViewStates.copy(openJoinSuccessDialog = false)
    }

}
