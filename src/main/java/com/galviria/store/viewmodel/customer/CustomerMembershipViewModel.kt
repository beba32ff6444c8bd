/*
 * Keeps the state of a customer membership screen in Compose state and sends one-off navigation
 * and message events through a channel exposed as a flow. When the view model is created, it
 * checks the global login flag. A logged-in user triggers a repository fetch whose result is
 * copied into the state. Otherwise a navigation event to "login" is sent. The UI sends actions
 * through dispatch, and the only action changes the selected grade index.
 */
package com.galviria.store.viewmodel.customer

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galviria.store.MicApplication
import com.galviria.store.data.model.customer.GradesListItem
import com.galviria.store.data.repository.CustomerRepository
import com.galviria.store.util.commonCatch
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class CustomerMembershipViewModel : ViewModel() {

    var customerMembershipViewStates by mutableStateOf(CustomerMembershipViewStates())
        private set

    /**
     * BUFFERED lets send return without waiting for a collector until the buffer fills.
     * receiveAsFlow hands each event to just one collector.
     */
    private val _viewEvents = Channel<CustomerMembershipViewEvent>(Channel.BUFFERED)
    val viewEvents = _viewEvents.receiveAsFlow()

    sealed class CustomerMembershipViewEvent {
        data class NavTo(val route: String, val popUpTo: Boolean) : CustomerMembershipViewEvent()
        data class ShowMessage(val message: String) : CustomerMembershipViewEvent()
        object GoBack : CustomerMembershipViewEvent()
    }

    private val goBack: suspend () -> Unit = { _viewEvents.send(CustomerMembershipViewEvent.GoBack) }

    private val navTo: suspend (destination: String, isPopUpTo: Boolean) -> Unit =
        { destination, isPopUpTo ->
            _viewEvents.send(CustomerMembershipViewEvent.NavTo(destination, isPopUpTo))
        }

    private val showMessage: suspend (message: String) -> Unit = { message ->
        _viewEvents.send(CustomerMembershipViewEvent.ShowMessage(message))
    }

    /**
     * The defaults read the global grade and language each time an instance is built.
     * currentGradeIndex defaults to the customerGrade value passed in, so the selected grade
     * starts at the customer's own grade.
     */
    data class CustomerMembershipViewStates(
        val customerGrade: Int = MicApplication.globalCustomerGrade,
        val customerExperienceValue: Int = 0,
        val customerRewardPoints: Int = 0,
        val gradesList: Map<String, GradesListItem> = emptyMap(),
        val currentGradeIndex: Int = customerGrade,
        val language: Int = MicApplication.globalLanguage,
        val isLoading: Boolean = false,
    )

    sealed class CustomerMembershipViewAction {
        data class UpdateCurrentGradeIndex(val grade: Int) : CustomerMembershipViewAction()
    }

    fun dispatch(action: CustomerMembershipViewAction) {
        when (action) {
            is CustomerMembershipViewAction.UpdateCurrentGradeIndex -> {
                updateCurrentGradeIndex(action.grade)
            }
        }
    }

    init {
        if (MicApplication.globalLoginState) {
            getCustomerMembership()
        } else {
            // navTo is a suspend lambda, so even this single event send must run inside a
            // coroutine.
            viewModelScope.launch {
                navTo("login", false)
            }
        }
    }

    private fun getCustomerMembership() {
        viewModelScope.launch {
            // onStart turns isLoading on before the first emission. showMessage is passed to
            // commonCatch together with a block that turns isLoading off.
            CustomerRepository.getCustomerMembership()
                .onStart {
                    customerMembershipViewStates =
                        customerMembershipViewStates.copy(isLoading = true)
                }
                .commonCatch(showMessage) { _, _ ->
                    customerMembershipViewStates =
                        customerMembershipViewStates.copy(isLoading = false)
                }
                .collect { res ->
                    if (res.status == 100) {
                        customerMembershipViewStates = customerMembershipViewStates.copy(
                            customerGrade = res.customerGrade.customerGrade,
                            customerExperienceValue = res.customerGrade.experienceValue,
                            customerRewardPoints = res.customerRewardPoints,
                            gradesList = res.customerGrade.gradesList
                        )
                    }

                    // The delay runs inside collect, so isLoading stays true for two seconds after
                    // each emission, and any further emission waits that long.
                    delay(2000)

                    customerMembershipViewStates =
                        customerMembershipViewStates.copy(isLoading = false)
                }
        }
    }

    /**
     * Any Int is stored as given, and nothing here compares it with gradesList.
     */
    private fun updateCurrentGradeIndex(grade: Int) {
        customerMembershipViewStates = customerMembershipViewStates.copy(currentGradeIndex = grade)
    }
}
