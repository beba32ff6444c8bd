/*
 * Backs a Compose login screen: the UI sends LoginViewAction values to dispatch, which edits the
 * observable loginViewStates or starts a repository call in viewModelScope. Each login path
 * (email, Google, Facebook) follows one shape: on start it sets isLoading, and then either it
 * hands the LoginResponse to resolveLoginResponse or commonCatch reports the error through
 * showMessage. resolveLoginResponse stores the session, the token and the cart count, refreshes
 * the Firebase token and then emits GoBack. One-off navigation and messages go out on the
 * viewEvents channel, not in the state.
 */
package com.galviria.store.viewmodel.customer

import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galviria.store.MicApplication
import com.galviria.store.R
import com.galviria.store.data.model.customer.FacebookLoginRequest
import com.galviria.store.data.model.customer.GoogleLoginRequest
import com.galviria.store.data.model.customer.LoginRequest
import com.galviria.store.data.model.customer.LoginResponse
import com.galviria.store.data.model.customer.RefreshFirebaseTokeRequest
import com.galviria.store.data.repository.CartRepository
import com.galviria.store.data.repository.CustomerRepository
import com.galviria.store.data.repository.TokenRepository
import com.galviria.store.util.UiText
import com.galviria.store.util.commonCatch
import com.galviria.store.util.isEmail
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import org.json.JSONObject

class LoginViewModel : ViewModel() {
    /**
     * Immutable snapshot of the form; every change replaces it with copy, so Compose recomposes
     * from the new value. The label defaults are resolved from MicApplication.context when each
     * instance is built.
     */
    data class LoginViewState(
        val email: String = "",
        val password: String = "",
        val emailLabel: String = UiText.StringResource(R.string.text_email).asString(MicApplication.context),
        val passwordLabel: String = UiText.StringResource(R.string.text_password).asString(MicApplication.context),
        val isPasswordVisibility: Boolean = false,
        val isEmailError: Boolean = false,
        val isPasswordError: Boolean = false,
        val isLoading: Boolean = false
    )

    /**
     * Only this class assigns it; the UI reads it, and any change of a single field is made with
     * copy.
     */
    var loginViewStates by mutableStateOf(LoginViewState())
        private set

    /**
     * One-shot effects for the screen to act on once, such as a toast or a navigation.
     */
    sealed class LoginViewEvent {
        data class ShowMessage(val message: String) : LoginViewEvent()
        data object GoBack : LoginViewEvent()
        data class NavTo(val route: String) : LoginViewEvent()
    }

    /**
     * With a BUFFERED channel, send suspends only when the buffer is full. With receiveAsFlow,
     * each event goes to just one collector, so an event is not replayed when the screen collects
     * again.
     */
    private val _viewEvents = Channel<LoginViewEvent>(Channel.BUFFERED)
    val viewEvents: Flow<LoginViewEvent> = _viewEvents.receiveAsFlow()

    /**
     * All the inputs the screen can send; dispatch maps each one to a private handler.
     */
    sealed class LoginViewAction {
        data class UpdateEmail(val email: String) : LoginViewAction()
        data class UpdatePassword(val password: String) : LoginViewAction()
        data object TogglePasswordVisibility : LoginViewAction()
        data object Login : LoginViewAction()
        data object ClearEmail : LoginViewAction()
        data object ClearPassword : LoginViewAction()
        data object CheckLoginState : LoginViewAction()
        data class SubmitGoogleLoginData(val idToken: String) : LoginViewAction()
        data class SubmitFaceBookLoginData(val jsonObject: JSONObject) : LoginViewAction()
        data object GoForgotPasswordWeb : LoginViewAction()
        data object OpenLoadingBox : LoginViewAction()
    }

    fun dispatch(action: LoginViewAction) {
        when(action) {
            is LoginViewAction.UpdateEmail -> updateEmail(action.email)
            is LoginViewAction.UpdatePassword -> updatePassword(action.password)
            LoginViewAction.ClearEmail -> clearEmail()
            LoginViewAction.ClearPassword -> clearPassword()
            LoginViewAction.TogglePasswordVisibility -> togglePasswordVisibility()
            LoginViewAction.Login -> login()
            LoginViewAction.CheckLoginState -> {
                checkLoginState()
            }
            is LoginViewAction.SubmitGoogleLoginData -> {
                submitGoogleLoginData(action.idToken)
            }
            is LoginViewAction.SubmitFaceBookLoginData -> {
                submitFaceBookLoginData(action.jsonObject)
            }
            LoginViewAction.GoForgotPasswordWeb -> {
                goForgotPasswordWeb()
            }
            LoginViewAction.OpenLoadingBox -> {
                openLoadingBox()
            }
        }
    }

    enum class LoginMethod {
        Email,
        Google,
        Facebook
    }

    /**
     * Only ever set to Email in this class, so a Login action goes to loginByEmail.
     */
    private var loginMethod = LoginMethod.Email

    /**
     * These lambdas match the suspend (String) -> Unit shape that commonCatch takes, and they let
     * the flows emit events without touching the channel.
     */
    private val showMessage: suspend (String) -> Unit = { _viewEvents.send(LoginViewEvent.ShowMessage(it)) }
    private val navTo: suspend (String) -> Unit = { _viewEvents.send(LoginViewEvent.NavTo(it)) }
    private val goBack: suspend () -> Unit = { _viewEvents.send(LoginViewEvent.GoBack) }


    private fun checkLoginState() {
    }

    private fun login() {
        when(loginMethod) {
            LoginMethod.Email -> {
                loginByEmail()
            }
            LoginMethod.Google -> {
                loginByGoogle()
            }
            LoginMethod.Facebook -> {
                loginByFacebook()
            }
        }
    }

    /**
     * The checks run in order and return at the first failure without any network call. A blank
     * email sets only isEmailError, and the password is not checked, so at most one error flag is
     * raised per attempt.
     */
    private fun loginByEmail() {
        if (loginViewStates.email.isBlank()) {
            loginViewStates = loginViewStates.copy(isEmailError = true)
            return
        }
        if (!loginViewStates.email.isEmail()) {
            loginViewStates = loginViewStates.copy(isEmailError = true)
            return
        }
        if (loginViewStates.password.isBlank()) {
            loginViewStates = loginViewStates.copy(isPasswordError = true)
            return
        }

        val loginRequest = LoginRequest(loginViewStates.email, loginViewStates.password)
        // isLoading is set when collection starts and cleared either in the catch handler or after
        // the response is handled, so the spinner covers the whole request.
        viewModelScope.launch {
            CustomerRepository.login(loginRequest)
                .onStart { loginViewStates = loginViewStates.copy(isLoading = true) }
                .commonCatch(showMessage) {
                    loginViewStates = loginViewStates.copy(isLoading = false) }
                .collect {
                    resolveLoginResponse(it)
                    // This runs after resolveLoginResponse, so on success the GoBack event is
                    // already queued before loading ends.
                    loginViewStates = loginViewStates.copy(isLoading = false)
                }
        }


    }

    /**
     * A customerId of zero or less is treated as a failed login. Nothing is saved and no GoBack is
     * sent, but the caller still clears isLoading.
     */
    private suspend fun resolveLoginResponse(loginResponse: LoginResponse) {
        if (loginResponse.customerId <= 0) return

        CustomerRepository.saveCustomerId(loginResponse.customerId)
        CustomerRepository.saveCustomerEmail(loginResponse.emailAddress)
        // Blank names and nicknames are skipped, so an empty field in the response leaves any
        // stored value as it was.
        if (loginResponse.customerName.isNotBlank()) {
            CustomerRepository.saveCustomerName(loginResponse.customerName)
        }
        if (loginResponse.nickname.isNotBlank()) {
            CustomerRepository.saveCustomerNickname(loginResponse.nickname)
        }
        CustomerRepository.saveCurrency(loginResponse.currency)
        CustomerRepository.saveLanguage(loginResponse.language)
        CustomerRepository.saveLocation(loginResponse.locationId)
        CustomerRepository.saveLocationIsoCode2(loginResponse.locationIsoCode2)
        // The login flag and the token are written before the cart and Firebase calls, because
        // those later requests may depend on an authenticated session.
        CustomerRepository.editLoginState(true)

        TokenRepository.saveToken(loginResponse.token)

        CartRepository.getShoppingCartProductsNum()
            .commonCatch(showMessage) {  }
            .collect {
            // A count of 0 leaves the global cart badge as it was. For example, with a stored
            // value of 3 and a response of 0, the badge stays at 3.
            if (it.cartProductsNum > 0) {
                MicApplication.globalShoppingCartSumNum = it.cartProductsNum
            }
        }

        // The Firebase token is sent to the server only when one is stored locally. collect() runs
        // the flow and ignores what it emits.
        val fireBaseToken = CustomerRepository.getFirebaseToken()
        if (fireBaseToken.isNotBlank()) {
            CustomerRepository.refreshFirebaseToken(RefreshFirebaseTokeRequest(fireBaseToken))
                .commonCatch(showMessage) {  }
                .collect()
        }

        // Runs only after the cart and Firebase flows have finished collecting.
        goBack()
    }

    private fun loginByGoogle() {

    }

    private fun loginByFacebook() {

    }

    private fun submitGoogleLoginData(idToken: String) {
        // A blank token returns at once, with no request made and no loading shown.
        if (idToken.isBlank()) return
        val googleLoginRequest = GoogleLoginRequest(idToken)
        viewModelScope.launch {
            CustomerRepository.submitGoogleLoginData(googleLoginRequest)
                .onStart { loginViewStates = loginViewStates.copy(isLoading = true) }
                .commonCatch(showMessage) { loginViewStates = loginViewStates.copy(isLoading = false) }
                .collect {
                    resolveLoginResponse(it)
                    loginViewStates = loginViewStates.copy(isLoading = false)
                }
        }
    }

    private fun submitFaceBookLoginData(jsonObject: JSONObject) {
        // JSONObject.getString throws when a key is absent, so all four keys must be present.
        // After that, only a blank id or email stops the request; blank names are still sent.
        val facebookId = jsonObject.getString("id")
        val facebookEmail = jsonObject.getString("email")
        val facebookName = jsonObject.getString("first_name")
        val facebookSurname = jsonObject.getString("last_name")
        if (facebookEmail.isBlank() || facebookId.isBlank()) return
        val facebookLoginRequest = FacebookLoginRequest(facebookId, facebookEmail, facebookName, facebookSurname)
        viewModelScope.launch {
            CustomerRepository.submitFacebookLoginData(facebookLoginRequest)
                .onStart { loginViewStates = loginViewStates.copy(isLoading = true) }
                .commonCatch(showMessage) { loginViewStates = loginViewStates.copy(isLoading = false) }
                .collect {
                    resolveLoginResponse(it)
                    loginViewStates = loginViewStates.copy(isLoading = false)
                }
        }
    }

    private fun goForgotPasswordWeb() {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://m.shop.example/password_forgotten.php"))
        // A flag that starts a new task is needed because the activity is started from the
        // application context, not from an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        MicApplication.context.startActivity(intent)
    }

    private fun openLoadingBox() {
        // Nothing here clears this flag later; it is reset to false only when one of the login
        // flows finishes or fails.
        loginViewStates = loginViewStates.copy(isLoading = true)
    }

    private fun clearEmail() {
        loginViewStates = loginViewStates.copy(email = "")
    }

    private fun clearPassword() {
        loginViewStates = loginViewStates.copy(password = "")
    }

    /**
     * Clearing the label and validating on every keystroke lets the error show while the user
     * types. For example, an empty string is not an email, so erasing the field marks it as an
     * error.
     */
    private fun updateEmail(email: String) {
        loginViewStates = loginViewStates.copy(
            email = email,
            emailLabel = "",
            isEmailError = !email.isEmail()
        )
    }

    private fun updatePassword(password: String) {
        // Any edit to the password removes its error, even if the new value is blank; a blank
        // value is caught again on the next Login.
        loginViewStates = loginViewStates.copy(password = password, isPasswordError = false)
    }

    private fun togglePasswordVisibility() {
        loginViewStates = loginViewStates.copy(isPasswordVisibility = !loginViewStates.isPasswordVisibility)
    }
}
