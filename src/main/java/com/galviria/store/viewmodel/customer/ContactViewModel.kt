/*
 * Backs a contact form: the UI sends user edits and the submit request through dispatch, which
 * updates the form state held in a Compose mutable state so the UI recomposes on each change. Each
 * field update checks its own input, sets that field's error and verify flags, then recomputes the
 * form-wide isVerify flag. Submission runs only once that flag is set and sends the fields to
 * CustomerRepository.addQuestion in the view model's coroutine scope. Messages for the UI go out
 * through a buffered channel read as viewEvents.
 */
package com.galviria.store.viewmodel.customer

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galviria.store.MicApplication
import com.galviria.store.R
import com.galviria.store.data.model.customer.ContactRequest
import com.galviria.store.data.repository.CustomerRepository
import com.galviria.store.util.commonCatch
import com.galviria.store.util.isEmail
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

/**
 * 联系我们
 */
class ContactViewModel : ViewModel() {

    /**
     * Immutable snapshot of the form; every change replaces it with copy, so each assignment to
     * contactViewStates is one observable update. The verify flags all start false, so isVerify
     * stays false until name, type, enquiry and email have each been updated with valid input.
     */
    data class ContactStates(
        val name: String = "",
        val isNameError: Boolean = false,
        val isNameVerify : Boolean = false,
        val order: String = "",
        val isOrderError: Boolean = false,
        val isOrderVerify : Boolean = false,
        val type: String = "",
        val isTypeError: Boolean = false,
        val isTypeVerify : Boolean = false,
        val enquiry: String = "",
        val isEnquiryError: Boolean = false,
        val isEnquiryVerify : Boolean = false,
        val email: String = "",
        val isEmailError: Boolean = false,
        val isEmailVerify : Boolean = false,
        val isLoading: Boolean = false,
        val isVerify: Boolean = false
    )

    /**
     * Inputs from the UI, each routed by dispatch to one private handler.
     */
    sealed class ContactViewAction {
        data class UpdateName(val name: String) : ContactViewAction()
        data class UpdateOrder(val order: String) : ContactViewAction()
        data class UpdateType(val type: String) : ContactViewAction()
        data class UpdateEnquiry(val enquiry: String) : ContactViewAction()
        data class UpdateEmail(val email: String) : ContactViewAction()
        object SendData : ContactViewAction()
    }

    /**
     * One-off outputs to the UI; only ShowMessage is sent from this class.
     */
    sealed class ContactViewEvent {
        data class NavTo(val route: String) : ContactViewEvent()
        data class ShowMessage(val message: String) : ContactViewEvent()
    }

    /**
     * A buffered channel holds events sent while no collector is active, and receiveAsFlow hands
     * each event to one collector only.
     */
    private val _viewEvents = Channel<ContactViewEvent>(Channel.BUFFERED)
    val viewEvents = _viewEvents.receiveAsFlow()

    /**
     * Only code in the same module can replace the state; the UI reads it and reports edits
     * through dispatch.
     */
    var contactViewStates by mutableStateOf(ContactStates())
        internal set

    /**
     * Wraps a text in ShowMessage and sends it on the channel; it is a suspend lambda so it can
     * also be passed to commonCatch.
     */
    private val showMessage: suspend (message: String) -> Unit = { message ->
        _viewEvents.send(
            ContactViewEvent.ShowMessage(message)
        )
    }

    fun dispatch(action: ContactViewAction) {
        when (action) {
            is ContactViewAction.UpdateName -> updateName(action.name)
            is ContactViewAction.UpdateOrder -> updateOrder(action.order)
            is ContactViewAction.UpdateType -> updateType(action.type)
            is ContactViewAction.UpdateEnquiry -> updateEnquiry(action.enquiry)
            is ContactViewAction.UpdateEmail -> updateEmail(action.email)
            is ContactViewAction.SendData -> sendData()
        }
    }

    private fun sendData() {
        // Submit does nothing unless the last recomputed isVerify is true.
        if (contactViewStates.isVerify) {
            val request = ContactRequest(
                name = contactViewStates.name,
                email = contactViewStates.email,
                order = contactViewStates.order,
                type = contactViewStates.type,
                enquiry = contactViewStates.enquiry,
            )
            // The request runs in viewModelScope, so it ends when the view model is cleared.
            viewModelScope.launch {
                CustomerRepository.addQuestion(request)
                    .onStart {
                        // Loading is set when collection of the repository flow begins.
                        contactViewStates = contactViewStates.copy(
                            isLoading = true
                        )
                    }
                    .commonCatch(showMessage) {
                        // This block, given to commonCatch together with showMessage, clears
                        // isLoading.
                        contactViewStates = contactViewStates.copy(
                            isLoading = false
                        )
                    }
                    .collect { response ->
                        if (response.status == 100) {
                            // A status of 100 means success here, and only then are the five text
                            // fields emptied.
                            contactViewStates = contactViewStates.copy(
                                name = "",
                                order = "",
                                type = "",
                                enquiry = "",
                                email = ""
                            )
                        }
                        // Loading is cleared for both outcomes, after any clearing of the fields.
                        contactViewStates = contactViewStates.copy(
                            isLoading = false
                        )
                        // The text shown is text_success for status 100 and text_failure for any
                        // other status.
                        showMessage(
                            MicApplication.context.getString(
                                if (response.status == 100) R.string.text_success
                                else R.string.text_failure
                            )
                        )
                    }
            }
        }
    }

    /**
     * 验证全部内容
     */
    private fun verify() {
        contactViewStates = contactViewStates.copy(
            isVerify = contactViewStates.run {
                // The order field is left out, so an empty order does not block submission.
                isNameVerify && isTypeVerify && isEnquiryVerify && isEmailVerify
            }
        )
    }

    /**
     * 更名称
     */
    private fun updateName(name: String) {
        // isBlank also matches text made only of whitespace, so "  " is stored but marked as an
        // error.
        contactViewStates = if (name.isBlank()) {
            contactViewStates.copy(
                name = name,
                isNameError = true,
                isNameVerify = false
            )
        } else {
            contactViewStates.copy(
                name = name,
                isNameError = false,
                isNameVerify = true
            )
        }
        // Each field update ends by recomputing isVerify so the flag matches the new field flags.
        verify()
    }

    /**
     * 更新订单
     */
    private fun updateOrder(order: String) {
        // The order is accepted as entered, even if empty, and verify is not called because
        // isVerify does not use it.
        contactViewStates = contactViewStates.copy(
            order = order,
            isOrderError = false,
            isOrderVerify = true
        )
    }

    /**
     * 更新类型
     */
    private fun updateType(type: String) {
        contactViewStates = if (type.isBlank()) {
            contactViewStates.copy(
                type = type,
                isTypeError = true,
                isTypeVerify = false
            )
        } else {
            contactViewStates.copy(
                type = type,
                isTypeError = false,
                isTypeVerify = true
            )
        }
        verify()
    }

    /**
     * 更新咨询
     */
    private fun updateEnquiry(enquiry: String) {
        contactViewStates = if (enquiry.isBlank()) {
            contactViewStates.copy(
                enquiry = enquiry,
                isEnquiryError = true,
                isEnquiryVerify = false
            )
        } else {
            contactViewStates.copy(
                enquiry = enquiry,
                isEnquiryError = false,
                isEnquiryVerify = true
            )
        }
        verify()
    }

    /**
     * 更新邮箱
     */
    private fun updateEmail(email: String) {
        // The email is kept whether or not isEmail accepts it; only the error and verify flags
        // depend on the check.
        contactViewStates = if (email.isEmail()) {
            contactViewStates.copy(
                email = email,
                isEmailError = false,
                isEmailVerify = true
            )
        } else {
            contactViewStates.copy(
                email = email,
                isEmailError = true,
                isEmailVerify = false
            )
        }
        verify()
    }
}
