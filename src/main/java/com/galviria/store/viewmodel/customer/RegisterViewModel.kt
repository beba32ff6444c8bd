/*
 * Drives a Compose registration screen. The UI sends RegisterViewAction values to dispatch, which
 * routes each one to a private handler, and every handler replaces the immutable RegisterViewState
 * in viewStates with an edited copy. register validates the fields and then collects the
 * repository's registration flow, switching isLoading on and off around it. On a valid response,
 * resolveLoginResponse stores the customer data and token and marks the user as logged in. It then
 * refreshes the Firebase token if one exists, and emits one-shot ShowMessage and NavTo events
 * through a buffered channel exposed as viewEvents.
 */
package com.galviria.store.viewmodel.customer

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galviria.store.MicApplication
import com.galviria.store.R
import com.galviria.store.data.model.customer.RefreshFirebaseTokeRequest
import com.galviria.store.data.model.customer.RegisterRequest
import com.galviria.store.data.model.customer.RegisterResponse
import com.galviria.store.data.repository.CustomerRepository
import com.galviria.store.data.repository.TokenRepository
import com.galviria.store.util.UiText
import com.galviria.store.util.commonCatch
import com.galviria.store.util.isEmail
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class RegisterViewModel : ViewModel() {
    sealed class RegisterViewAction {
        object Register : RegisterViewAction()
        object ClearEmail : RegisterViewAction()
        data class UpdateEmail(val email: String) : RegisterViewAction()
        object ClearPassword : RegisterViewAction()
        data class UpdatePassword(val password: String) : RegisterViewAction()
        object TogglePasswordVisibility : RegisterViewAction()
        object ClearPasswordConfirm : RegisterViewAction()
        data class UpdatePasswordConfirm(val passwordConfirm: String) : RegisterViewAction()
        object TogglePasswordConfirmVisibilty : RegisterViewAction()
    }

    sealed class RegisterViewEvent {
        data class ShowMessage(val message: String) : RegisterViewEvent()
        data class NavTo(val route: String) : RegisterViewEvent()
    }

    /**
     * The default labels are read from string resources through MicApplication.context each time a
     * state is built with defaults, while passwordConfirmLable defaults to an empty string.
     */
    data class RegisterViewState(
        val email: String = "",
        val password: String = "",
        val passwordConfirm: String = "",
        val emailLabel: String = UiText.StringResource(R.string.text_email).asString(MicApplication.context),
        val passwordLabel: String = UiText.StringResource(R.string.text_password).asString(MicApplication.context),
        val isPasswordVisibility: Boolean = false,
        val passwordConfirmLable: String = "",
        val isPasswordConfirmVisibility: Boolean = false,
        val isEmailError: Boolean = false,
        val isPasswordError: Boolean = false,
        val isPasswordConfirmError: Boolean = false,
        val isLoading: Boolean = false
    )

    /**
     * Backed by Compose state, so assigning a new copy triggers recomposition of readers. The
     * private setter means only this class can change it.
     */
    var viewStates by mutableStateOf(RegisterViewState())
        private set
    /**
     * Events travel through a channel rather than the state, so a message or navigation is
     * consumed once by one collector instead of replaying on recomposition.
     */
    private val _viewEvents = Channel<RegisterViewEvent>(Channel.BUFFERED)
    val viewEvents = _viewEvents.receiveAsFlow()
    private val showMessage: suspend (String) -> Unit =
        { message -> _viewEvents.send(RegisterViewEvent.ShowMessage(message)) }
    private val navTo: suspend (String) -> Unit = { route ->
        _viewEvents.send(
            RegisterViewEvent.NavTo(route)
        )
    }

    fun dispatch(action: RegisterViewAction) {
        when (action) {
            is RegisterViewAction.Register -> register()
            is RegisterViewAction.ClearEmail -> clearEmail()
            is RegisterViewAction.UpdateEmail -> updateEmail(action.email)
            is RegisterViewAction.ClearPassword -> clearPassword()
            is RegisterViewAction.UpdatePassword -> updatePassword(action.password)
            is RegisterViewAction.TogglePasswordVisibility -> togglePasswordVisibility()
            is RegisterViewAction.ClearPasswordConfirm -> clearPasswordConfirm()
            is RegisterViewAction.UpdatePasswordConfirm -> updatePasswordConfirm(action.passwordConfirm)
            is RegisterViewAction.TogglePasswordConfirmVisibilty -> togglePasswordConfirmVisibility()
        }
    }

    private fun register() {
        // The checks run in this order and return at the first failure, so each attempt sets at
        // most one error flag. For example, a blank email together with a blank password marks
        // only the email.
        if (this.viewStates.email.isBlank()) {
            viewStates = viewStates.copy(isEmailError = true)
            return
        }
        if (!this.viewStates.email.isEmail()) {
            viewStates = viewStates.copy(isEmailError = true)
            return
        }
        if (this.viewStates.password.isBlank()) {
            viewStates = viewStates.copy(isPasswordError = true)
            return
        }
        if (this.viewStates.passwordConfirm.isBlank()) {
            viewStates = viewStates.copy(isPasswordConfirmError = true)
            return
        }

        // The comparison is exact, so "abc" against "abc " fails and flags the confirm field.
        if (this.viewStates.passwordConfirm != this.viewStates.password) {
            viewStates = viewStates.copy(isPasswordConfirmError = true)
            return
        }

        val registerRequest = RegisterRequest(
            email = this.viewStates.email,
            password = this.viewStates.password,
            passwordConfirm = this.viewStates.passwordConfirm
        )

        // Launched in viewModelScope, so the request is cancelled if the view model is cleared.
        viewModelScope.launch {
            val showMessageErr: suspend (String) -> Unit = {
                _viewEvents.send(RegisterViewEvent.ShowMessage(it))
            }
            // onStart sets isLoading before the request runs. commonCatch receives the message
            // sender and a block that clears isLoading. On success, isLoading is cleared only
            // after resolveLoginResponse returns, so the spinner stays up during persistence and
            // the Firebase refresh.
            CustomerRepository.register(
                data = registerRequest
            ).onStart { viewStates = viewStates.copy(isLoading = true) }
                .commonCatch(
                    showMessageErr, {
                        viewStates = viewStates.copy(isLoading = false)
                    }
                )
                .collect {
                    resolveLoginResponse(it)
                    viewStates = viewStates.copy(isLoading = false)
                }

        }

    }

    private suspend fun resolveLoginResponse(registerResponse: RegisterResponse) {
        // A customerId of zero or less counts as failure: nothing is saved and no navigation
        // happens.
        if (registerResponse.customerId <= 0) {
            showMessage(MicApplication.context.getString(R.string.text_failure))
            return
        }

        // All customer fields and the token are written before editLoginState(true), so the
        // logged-in flag flips only once the stored data is in place.
        CustomerRepository.saveCustomerId(registerResponse.customerId)
        CustomerRepository.saveCustomerEmail(registerResponse.email)
        CustomerRepository.saveCurrency(registerResponse.currency)
        CustomerRepository.saveLanguage(registerResponse.language)
        CustomerRepository.saveLocation(registerResponse.locationId)
        CustomerRepository.saveLocationIsoCode2(registerResponse.locationIsoCode2)
        TokenRepository.saveToken(registerResponse.token)

        CustomerRepository.editLoginState(true)

        // The refresh runs only when a Firebase token is stored. Its errors are caught and
        // ignored, and collect waits for the refresh to finish before the success message and
        // navigation.
        val firebaseToken = CustomerRepository.firebaseToken
        if (firebaseToken.isNotBlank()) {
            CustomerRepository.refreshFirebaseToken(RefreshFirebaseTokeRequest(firebaseToken))
                .catch { }
                .collect()
        }

        showMessage(MicApplication.context.getString(R.string.text_success))
        // Sends the user to the "customerCenter" route after the success message.
        navTo("customerCenter")
    }

    /**
     * Only the text is reset, and isEmailError keeps its previous value.
     */
    private fun clearEmail() {
        viewStates = viewStates.copy(email = "")
    }

    /**
     * The email is validated on every change and emailLabel is cleared in both branches. For
     * example, typing "a@" stores the text with isEmailError true, and completing it to a valid
     * address clears the flag.
     */
    private fun updateEmail(email: String) {
        viewStates = if (!email.isEmail()) {
            viewStates.copy(
                email = email,
                emailLabel = "",
                isEmailError = true
            )
        } else {
            viewStates.copy(
                email = email,
                emailLabel = "",
                isEmailError = false
            )
        }

    }

    private fun clearPassword() {
        viewStates = viewStates.copy(password = "")
    }

    /**
     * Editing clears the error flag without re-validating; the blank check happens again only in
     * register.
     */
    private fun updatePassword(password: String) {
        viewStates = viewStates.copy(
            password = password,
            isPasswordError = false
        )
    }

    private fun togglePasswordVisibility() {
        viewStates =
            viewStates.copy(isPasswordVisibility = !this@RegisterViewModel.viewStates.isPasswordVisibility)
    }

    private fun clearPasswordConfirm() {
        viewStates = viewStates.copy(passwordConfirm = "")
    }

    /**
     * As with the password, editing clears the flag, and the match against password is checked
     * only when register runs.
     */
    private fun updatePasswordConfirm(passwordConfirm: String) {
        viewStates = viewStates.copy(
            passwordConfirm = passwordConfirm,
            isPasswordConfirmError = false
        )
    }

    /**
     * Flips the flag on each call, so two toggles restore the hidden state.
     */
    private fun togglePasswordConfirmVisibility() {
        this.viewStates = viewStates.copy(
            isPasswordConfirmVisibility = !this@RegisterViewModel.viewStates.isPasswordConfirmVisibility
        )
    }
}
