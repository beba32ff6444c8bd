/*
 * Holds the state and one-shot events for a customer referral screen. On creation it checks the
 * global login flag and referrer code. A logged-out user gets a login navigation event, and a user
 * with a blank code is sent to the refer program. Anyone else triggers a repository fetch that
 * fills the four transaction lists. Compose reads customerReferViewStates, while the view collects
 * viewEvents for navigation and messages and sends user actions through dispatch.
 */
package com.galviria.store.viewmodel.customer

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galviria.store.MicApplication
import com.galviria.store.R
import com.galviria.store.data.model.customer.ReferTranItem
import com.galviria.store.data.repository.CustomerRepository
import com.galviria.store.util.commonCatch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class CustomerReferViewModel : ViewModel() {

    /**
     * Every update assigns a new copy rather than mutating fields, so Compose sees each change;
     * only this class can assign it.
     */
    var customerReferViewStates by mutableStateOf(CustomerReferViewStates())
        private set

    /**
     * The default referrer code is read from the global value when an instance is built without
     * that argument, while copy calls keep the existing value.
     */
    data class CustomerReferViewStates(
        val customerRefererCode: String = MicApplication.globalCustomerRefererCode,
        val allTrans: List<ReferTranItem> = emptyList(),
        val earnedTrans: List<ReferTranItem> = emptyList(),
        val pendingTrans: List<ReferTranItem> = emptyList(),
        val failureTrans: List<ReferTranItem> = emptyList(),
        val isLoading: Boolean = false,
    )

    // Event that will be sent to the View
    sealed class CustomerReferViewEvent {
        data class NavTo(val route: String, val popUpTo: Boolean) : CustomerReferViewEvent()
        data class ShowMessage(val message: String) : CustomerReferViewEvent()
        data object GoBack : CustomerReferViewEvent()
    }

    // Actions(User iteraction and else) that will be received from the View
    sealed class CustomerReferViewAction {
        data object CopyCodeToClipboard : CustomerReferViewAction()
    }

    // Channel for single time events
    private val _viewEvents = Channel<CustomerReferViewEvent>(Channel.BUFFERED)
    /**
     * The buffer lets sends made during init succeed before the view starts collecting, and
     * receiveAsFlow hands each event to just one collector.
     */
    val viewEvents: Flow<CustomerReferViewEvent> = _viewEvents.receiveAsFlow()

    // Event handlers.
    private val goBack: suspend () -> Unit = { _viewEvents.send(CustomerReferViewEvent.GoBack) }
    private val navTo: suspend (String, Boolean) -> Unit = {
        route, popUpTo -> _viewEvents.send(CustomerReferViewEvent.NavTo(route, popUpTo))
    }
    private val showMessage: suspend (String) -> Unit = {
        message -> _viewEvents.send(CustomerReferViewEvent.ShowMessage(message))
    }

    // A single entry point to handle the actions received from the view.
    // The when expression ensures all action types are handled.
    fun dispatch(action: CustomerReferViewAction) {
        when (action) {
            is CustomerReferViewAction.CopyCodeToClipboard -> copyCodeToClipboard()
        }
    }

    /**
     * This runs at construction, so the navigation events below may be queued before any collector
     * exists, and only one of the three branches runs.
     */
    init {
        if (MicApplication.globalLoginState) {
            if (MicApplication.globalCustomerRefererCode.isBlank()) {
                viewModelScope.launch {
                    navTo("referProgram", true)
                }
            } else {
                getCustomerReferTrans()
            }
        } else {
            viewModelScope.launch {
                navTo("login", false)
            }
        }
    }

    private fun getCustomerReferTrans() {
        viewModelScope.launch {
            // The flow sets isLoading to true when collection starts, and the catch handler resets
            // it to false on failure after showMessage is passed for reporting.
            CustomerRepository.getCustomerReferTrans()
                .onStart { customerReferViewStates = customerReferViewStates.copy(isLoading = true) }
                .commonCatch(showMessage
                ) { _,  _ ->
                    customerReferViewStates = customerReferViewStates.copy(isLoading = false)
                }
                .collect {
                // Lists update only for status 100, and each list is replaced only when its
                // response list is non-empty; for example, an empty pendingTrans in a later
                // response leaves the earlier pending items on screen.
                if (it.status == 100) {
                    if (it.referTrans.allTrans.isNotEmpty()) {
                        customerReferViewStates = customerReferViewStates.copy(
                            allTrans = it.referTrans.allTrans
                        )
                    }
                    if (it.referTrans.earnedTrans.isNotEmpty()) {
                        customerReferViewStates = customerReferViewStates.copy(
                            earnedTrans = it.referTrans.earnedTrans
                        )
                    }
                    if (it.referTrans.pendingTrans.isNotEmpty()) {
                        customerReferViewStates = customerReferViewStates.copy(
                            pendingTrans = it.referTrans.pendingTrans
                        )
                    }
                    if (it.referTrans.failureTrans.isNotEmpty()) {
                        customerReferViewStates = customerReferViewStates.copy(
                            failureTrans = it.referTrans.failureTrans
                        )
                    }
                }
                // This is cleared for every emitted response, whatever its status.
                customerReferViewStates = customerReferViewStates.copy(isLoading = false)
            }
        }
    }
    /**
     * This sends the localized confirmation text as a ShowMessage event on the view model scope.
     */
    private fun copyCodeToClipboard() {
        viewModelScope.launch {
            showMessage(MicApplication.context.getString(R.string.text_copied_to_clipboard))
        }
    }
}
