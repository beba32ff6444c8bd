/*
 * Drives a membership-join screen built on web content, keeping Compose-observable UI state and a
 * buffered channel of one-off events for the UI to collect. JavaScript calls through the inner web
 * interface start the flow. joinMembership either opens a confirm dialog or shows an
 * already-joined message, depending on the global customer grade. Confirming through dispatch
 * calls the repository, stores the new grade on success and opens a success dialog. Navigation and
 * messages leave only as events, never as direct UI calls.
 */
package com.galviria.store.viewmodel.customer

import android.webkit.JavascriptInterface

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.galviria.store.MicApplication
import com.galviria.store.R
import com.galviria.store.data.repository.CustomerRepository
import com.galviria.store.util.commonCatch

import kotlinx.coroutines.delay
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class MembershipProgramViewModel : ViewModel() {
    /**
     * Backed by mutableStateOf so Compose recomposes whenever the whole state object is replaced;
     * every update below swaps in a copy.
     */
    private val membershipProgramViewStatesState = mutableStateOf(
        MembershipProgramViewStates()
    )
    var membershipProgramViewStates
        get() = membershipProgramViewStatesState.value
        /**
         * The setter is private, so only this ViewModel can change screen state.
         */
        private set(value) {
            membershipProgramViewStatesState.value = value
        }

    sealed class MembershipProgramViewAction {
        object OpenJoinSuccessDialog : MembershipProgramViewAction()
        object CloseJoinSuccessDialog : MembershipProgramViewAction()
        object ConfirmJoinMembership : MembershipProgramViewAction()
        object CloseConfirmJoinDialog : MembershipProgramViewAction()
    }

    fun dispatch(action: MembershipProgramViewAction) {
        when(action) {
            is MembershipProgramViewAction.OpenJoinSuccessDialog -> { openJoinSuccessDialog()}
            is MembershipProgramViewAction.CloseJoinSuccessDialog -> { closeJoinSuccessDialog() }
            is MembershipProgramViewAction.ConfirmJoinMembership -> { joinMembershipProgram() }
            is MembershipProgramViewAction.CloseConfirmJoinDialog -> { closeConfirmJoinDialog() }
        }
    }




    /**
     * The language default is read when the first instance is built; copy keeps that value rather
     * than reading the global again.
     */
    data class MembershipProgramViewStates(
        val language: Int = MicApplication.globalLanguage,
        val openConfirmJoinDialog: Boolean = false,
        val openJoinSuccessDialog: Boolean = false,
        val isLoading: Boolean = false
    )

    sealed class MembershipProgramViewEvent {
        data class ShowMessage(val message: String) : MembershipProgramViewEvent()
        object GoBack : MembershipProgramViewEvent()
        data class NavTo(val route: String, val popUpTo: Boolean) : MembershipProgramViewEvent()
    }

    /**
     * A buffered channel lets senders continue without waiting for a collector, and receiveAsFlow
     * hands each event to only one collector.
     */
    private val _viewEvents = Channel<MembershipProgramViewEvent>(Channel.BUFFERED)
    val viewEvents = _viewEvents.receiveAsFlow()

    private val goBack: suspend () -> Unit = {
        _viewEvents.send(MembershipProgramViewEvent.GoBack)
    }

    internal val navTo: suspend (route: String, popUpTo: Boolean) -> Unit = { route, popUpTo ->
        _viewEvents.send(MembershipProgramViewEvent.NavTo(route, popUpTo))
    }

    private val showMessage: suspend (String) -> Unit = {
        _viewEvents.send(
            MembershipProgramViewEvent.ShowMessage(it)
        )
    }

    private fun joinMembershipProgram() {
        // The confirm dialog is closed first, whichever branch follows.
        membershipProgramViewStates = membershipProgramViewStates.copy(openConfirmJoinDialog = false)

        // Only a grade of 0 goes on to join; any other grade just gets the already-joined message.
        if (MicApplication.globalCustomerGrade == 0) {
            viewModelScope.launch {
                // A logged-out user is sent to the login route and the repository is never called.
                if (MicApplication.globalLoginState) {
                    // onStart sets loading before the request; the lambda given to commonCatch
                    // clears it when the flow fails, with showMessage passed along.
                    CustomerRepository.joinMembershipProgram()
                        .onStart { membershipProgramViewStates = membershipProgramViewStates.copy(isLoading = true) }
                        .commonCatch(
                            showMessage
                        ) { _, _ -> membershipProgramViewStates = membershipProgramViewStates.copy(isLoading = false)
                        }
                        .collect {
                            membershipProgramViewStates = membershipProgramViewStates.copy(isLoading = false)

                            // Only status 100 with a positive grade counts as success; any other
                            // response just ends loading without a message.
                            if (it.status == 100 && it.customerGrade > 0) {
                                // Storing the grade makes later join attempts take the
                                // already-joined branch.
                                MicApplication.globalCustomerGrade = it.customerGrade

                                openJoinSuccessDialog()
                            }
                        }
                } else {
                    navTo("login", false)
                }
            }
        } else {
            viewModelScope.launch {
                val confirmationMessage = MicApplication.context.getString(
                    R.string.text_you_have_joined
                )

                showMessage(confirmationMessage)
            }
        }
    }

    internal fun openJoinSuccessDialog() {
        membershipProgramViewStates = membershipProgramViewStates.copy(openJoinSuccessDialog = true)
    }

    private fun closeJoinSuccessDialog() {
        membershipProgramViewStates = membershipProgramViewStates.copy(openJoinSuccessDialog = false)
    }

    /**
     * Reached from JavaScript, this decides whether the user sees the confirm dialog or the
     * already-joined message.
     */
    private fun confirmJoin() {
        if (MicApplication.globalCustomerGrade == 0) {
            membershipProgramViewStates = membershipProgramViewStates.copy(openConfirmJoinDialog = true)
        } else {
            viewModelScope.launch {
                val confirmationMessage = MicApplication.context.getString(
                    R.string.text_you_have_joined
                )

                showMessage(confirmationMessage)
            }
        }
    }

    private fun closeConfirmJoinDialog() {
        membershipProgramViewStates = membershipProgramViewStates.copy(openConfirmJoinDialog = false)
    }

    inner class MembershipProgramWebInterface {
        @JavascriptInterface
        fun joinMembership() {
            confirmJoin()
        }

        @JavascriptInterface
        fun toReferPage() {
            viewModelScope.launch {
                // A non-blank referer code opens customerRefer; a blank one opens referProgram.
                if (MicApplication.globalCustomerRefererCode.isNotBlank()) {
                    navTo("customerRefer", false)
                } else {
                    navTo("referProgram", false)
                }
            }
        }
    }

    init {
        viewModelScope.launch {
            membershipProgramViewStates = membershipProgramViewStates.copy(isLoading = true)

            // Loading is shown for a fixed 2000 ms after creation and then cleared, independent of
            // any request.
            delay(2000)

            membershipProgramViewStates = membershipProgramViewStates.copy(isLoading = false)
        }
    }
}
