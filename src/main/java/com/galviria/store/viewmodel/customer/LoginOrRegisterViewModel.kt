/*
 * Drives a multi-step sign-in screen that covers email entry, login by password or emailed code,
 * registration by code with a birthday and newsletter step, password reset, and Google or Facebook
 * sign-in. The UI sends user input through dispatch as a LoginOrRegisterViewAction, and each
 * handler replaces the immutable LoginOrRegisterViewStates snapshot that Compose reads. One-off
 * effects such as going back, navigating or showing a message go out through a buffered channel
 * exposed as viewEvents. The screen position is held by two integers, type and process, and
 * processContinue is the single place that moves between them and resets the fields each step
 * needs. Network calls run in viewModelScope on repository flows, and the start, error and collect
 * stages are handed to helper objects or functions that receive this view model.
 */
package com.galviria.store.viewmodel.customer

import androidx.compose.runtime.Immutable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galviria.store.MicApplication
import com.galviria.store.R
import com.galviria.store.data.model.customer.CheckEmailExistRequest
import com.galviria.store.data.model.customer.FacebookLoginRequest
import com.galviria.store.data.model.customer.LoginRequest
import com.galviria.store.data.model.customer.LoginResponse
import com.galviria.store.data.model.customer.LoginWithVerificationCodeRequest
import com.galviria.store.data.model.customer.RegisterResponse
import com.galviria.store.data.model.customer.RegisterWithVerificationCodeRequest
import com.galviria.store.data.model.customer.ResetPasswordWithVerificationCodeRequest
import com.galviria.store.data.model.customer.UpdateCustomerRegisterInfoRequest
import com.galviria.store.data.model.customer.VerifyResetPasswordRequest
import com.galviria.store.data.repository.CartRepository
import com.galviria.store.data.repository.CustomerRepository
import com.galviria.store.data.repository.TokenRepository
import com.galviria.store.util.TimeFormatUtil
import com.galviria.store.util.commonCatch
import com.galviria.store.util.isEmail
import com.galviria.store.util.onlyNumberUnsigned
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * All coroutines here are launched in viewModelScope, so pending requests and the resend countdown
 * are cancelled with the view model.
 */
class LoginOrRegisterViewModel(type: Int) : ViewModel() {
    /**
     * Every change assigns a new copy of the data class rather than mutating fields, so Compose
     * sees each update as one state change; only code in this module may assign it.
     */
    var loginOrRegisterStates by mutableStateOf(LoginOrRegisterViewStates())
        internal set

    /**
     * Each flag named enter…Continue records whether the matching step's continue action is
     * currently allowed, and the handlers recompute it whenever an input changes.
     */
    @Immutable
    data class LoginOrRegisterViewStates(
        val type: Int = TYPE_UNKNOWN,
        val process: Int = PROCESS_ENTER_EMAIL,
        val email: String = "",
        val password: String = "",
        val passwordVisibility: Boolean = false,
        val resetPassword: String = "",
        val resetPasswordVisibility: Boolean = false,
        val resetPasswordError: Boolean = false,
        val resetRePassword: String = "",
        val resetRePasswordVisibility: Boolean = false,
        val resetRePasswordError: Boolean = false,
        val verificationCode: String = "",
        val birthday: String = "",
        val newsletter: Boolean = false,
        val emailIsVerified: Boolean = false,
        val sendVerificationCode: Boolean = true,
        val reSendVerificationCodeLeftTime: Int = 0,
        val enterEmailContinue: Boolean = false,
        val enterVerificationContinue: Boolean = false,
        val enterBirthdayContinue: Boolean = true,
        val enterPasswordContinue: Boolean = false,
        val enterResetPasswordContinue: Boolean = false,
        val displayDatePickerBox: Boolean = false,
        val isLoading: Boolean = false,
    )

    /**
     * One-shot outputs for the screen; they are not part of the state, so they are not replayed
     * after recomposition.
     */
    sealed class LoginOrRegisterViewEvent {
        data object GoBack : LoginOrRegisterViewEvent()
        data class NavTo(val route: String, val popUpTo: Boolean) : LoginOrRegisterViewEvent()
        data class ShowMessage(val message: String) : LoginOrRegisterViewEvent()
    }

    /**
     * Inputs from the UI; dispatch maps each one to exactly one private handler.
     */
    sealed class LoginOrRegisterViewAction {
        // System
        data object ProcessBack : LoginOrRegisterViewAction()

        // Email
        data class UpdateEmail(val email: String) : LoginOrRegisterViewAction()
        data object ClearEmail : LoginOrRegisterViewAction()
        data object EnterEmailContinue : LoginOrRegisterViewAction()

        // Verification Code
        data object ToRegisterWithVerificationCode : LoginOrRegisterViewAction()
        data object ToLoginWithVerificationCode : LoginOrRegisterViewAction()
        data object ToLoginWithPassword : LoginOrRegisterViewAction()
        data class UpdateVerificationCode(val code: String) : LoginOrRegisterViewAction()
        data object SendVerificationCode : LoginOrRegisterViewAction()
        data object RegisterWithVerificationCode : LoginOrRegisterViewAction()
        data object LoginWithVerificationCode : LoginOrRegisterViewAction()

        // Birthday
        data class UpdateBirthday(val birthdayTimestamp: Long) : LoginOrRegisterViewAction()
        data object OpenDatePickerBox : LoginOrRegisterViewAction()
        data object CloseDatePickerBox : LoginOrRegisterViewAction()
        data object UpdateSubscription : LoginOrRegisterViewAction()
        data object EnterBirthdayContinue : LoginOrRegisterViewAction()

        // Password
        data object LoginWithPassword : LoginOrRegisterViewAction()
        data class UpdatePassword(val password: String) : LoginOrRegisterViewAction()
        data object TogglePasswordVisibility : LoginOrRegisterViewAction()
        data object ToForgotPassword : LoginOrRegisterViewAction()

        // Reset Password
        data object ToVerifyResetPassword : LoginOrRegisterViewAction()
        data object VerifyResetPassword : LoginOrRegisterViewAction()
        data class UpdateResetPassword(val resetPassword: String) : LoginOrRegisterViewAction()
        data object ToggleResetPasswordVisibility : LoginOrRegisterViewAction()
        data class UpdateResetRePassword(val resetRePassword: String) : LoginOrRegisterViewAction()
        data object ToggleResetRePasswordVisibility : LoginOrRegisterViewAction()
        data object ResetPasswordContinue : LoginOrRegisterViewAction()

        // 第三方登录
        data class SubmitGoogleLoginData(val idToken: String) : LoginOrRegisterViewAction()
        data class SubmitFaceBookLoginData(val jsonObject: JSONObject) : LoginOrRegisterViewAction()

        // Loading
        data object OpenLoadingBox : LoginOrRegisterViewAction()
    }

    /**
     * With a buffered channel, send only suspends when the buffer is full, so events raised before
     * the UI starts collecting are kept until it does.
     */
    private val _viewEvents = Channel<LoginOrRegisterViewEvent>(Channel.BUFFERED)
    /**
     * receiveAsFlow hands each event to a single collector, so an event is consumed once even if
     * several collectors are active.
     */
    val viewEvents = _viewEvents.receiveAsFlow()

    /**
     * Single entry point for the UI, and the when covers every action subclass, so adding a new
     * action forces a branch here.
     */
    fun dispatch(action: LoginOrRegisterViewAction) {
        when (action) {
            is LoginOrRegisterViewAction.ProcessBack -> processBack()
            is LoginOrRegisterViewAction.UpdateEmail -> updateEmail(action.email)
            is LoginOrRegisterViewAction.ClearEmail -> clearEmail()
            is LoginOrRegisterViewAction.EnterEmailContinue -> enterEmailContinue()
            is LoginOrRegisterViewAction.ToRegisterWithVerificationCode -> toRegisterWithVerificationCode()
            is LoginOrRegisterViewAction.ToLoginWithVerificationCode -> toLoginWithVerificationCode()
            is LoginOrRegisterViewAction.ToLoginWithPassword -> toLoginWithPassword()
            is LoginOrRegisterViewAction.UpdateVerificationCode -> updateVerificationCode(action.code)
            is LoginOrRegisterViewAction.SendVerificationCode -> sendVerificationCode()
            is LoginOrRegisterViewAction.RegisterWithVerificationCode -> registerWithVerificationCode()
            is LoginOrRegisterViewAction.LoginWithVerificationCode -> loginWithVerificationCode()
            is LoginOrRegisterViewAction.LoginWithPassword -> loginWithPassword()
            is LoginOrRegisterViewAction.UpdateBirthday -> updateBirthday(action.birthdayTimestamp)
            is LoginOrRegisterViewAction.OpenDatePickerBox -> openDatePickerBox()
            is LoginOrRegisterViewAction.CloseDatePickerBox -> closeDatePickerBox()
            is LoginOrRegisterViewAction.UpdateSubscription -> updateSubscription()
            is LoginOrRegisterViewAction.EnterBirthdayContinue -> toRegisterSuccess()
            is LoginOrRegisterViewAction.UpdatePassword -> updatePassword(action.password)
            is LoginOrRegisterViewAction.TogglePasswordVisibility -> togglePasswordVisibility()
            is LoginOrRegisterViewAction.ToForgotPassword -> toForgotPassword()
            is LoginOrRegisterViewAction.ToVerifyResetPassword -> toVerifyResetPassword()
            is LoginOrRegisterViewAction.VerifyResetPassword -> verifyResetPassword()
            is LoginOrRegisterViewAction.UpdateResetPassword -> updateResetPassword(action.resetPassword)
            is LoginOrRegisterViewAction.ToggleResetPasswordVisibility -> toggleResetPasswordVisibility()
            is LoginOrRegisterViewAction.UpdateResetRePassword -> updateResetRePassword(action.resetRePassword)
            is LoginOrRegisterViewAction.ToggleResetRePasswordVisibility -> toggleResetRePasswordVisibility()
            is LoginOrRegisterViewAction.ResetPasswordContinue -> resetPasswordContinue()
            is LoginOrRegisterViewAction.SubmitGoogleLoginData -> submitGoogleLoginData(action.idToken)
            is LoginOrRegisterViewAction.SubmitFaceBookLoginData -> submitFaceBookLoginData(action.jsonObject)
            is LoginOrRegisterViewAction.OpenLoadingBox -> openLoadingBox()
        }
    }

    // region 发送领域事件，响应视图事件
    private val goBack = suspend {
        // Suspending lambdas, so callers outside a coroutine wrap them in viewModelScope.launch,
        // as processBack does.
        _viewEvents.send(LoginOrRegisterViewEvent.GoBack)
    }

    private val navTo: suspend (String, Boolean) -> Unit = { route, popUpTo ->
        _viewEvents.send(LoginOrRegisterViewEvent.NavTo(route, popUpTo))
    }

    /**
     * Internal rather than private so helper objects in this package can report errors and results
     * through the same channel.
     */
    internal val showMessage: suspend (String) -> Unit = { message ->
        _viewEvents.send(LoginOrRegisterViewEvent.ShowMessage(message))
    }
    // endregion

    // region ** Email Action **
    private fun updateEmail(email: String) {
        // The email text is stored on every keystroke, even when invalid, so the field keeps what
        // was typed, and only the continue flag follows validity.
        loginOrRegisterStates = if (email.isEmail()) {
            loginOrRegisterStates.copy(
                email = email,
                enterEmailContinue = true
            )
        } else {
            loginOrRegisterStates.copy(
                email = email,
                enterEmailContinue = false
            )
        }
    }

    /**
     * Clearing also disables continue, because an empty string cannot pass the email check.
     */
    private fun clearEmail() {
        loginOrRegisterStates = loginOrRegisterStates.copy(
            email = "",
            enterEmailContinue = false
        )
    }

    /**
     * The email is checked again here, so a dispatch that arrives while the stored email is
     * invalid does nothing.
     */
    private fun enterEmailContinue() {
        if (loginOrRegisterStates.email.isEmail()) {
            // Clears any code from an earlier attempt before the existence check, so a later
            // verification step starts empty.
            loginOrRegisterStates = loginOrRegisterStates.copy(verificationCode = "")
            // The request is built from the email at launch time, and the helper objects decide
            // which step follows from the server's answer.
            viewModelScope.launch {
                val checkEmailExistRequest = CheckEmailExistRequest(loginOrRegisterStates.email)
                CustomerRepository.checkEmailExist(checkEmailExistRequest)
                    .onStart { EnterEmailContinueOnStart(this@LoginOrRegisterViewModel)(this) }
                    .commonCatch(showMessage, EnterEmailContinueOnError(this@LoginOrRegisterViewModel)::invoke)
                    .collect(EnterEmailContinueCollector(this@LoginOrRegisterViewModel))
            }
        }
    }
    // endregion

    // region ** Process Continue Action **
    internal fun toRegisterWithVerificationCode() {
        // Entering the verification step through processContinue also sends the first code and
        // starts the resend countdown.
        processContinue(TYPE_REGISTER, PROCESS_VERIFICATION)
    }

    internal fun toLoginWithVerificationCode() {
        processContinue(TYPE_LOGIN, PROCESS_VERIFICATION)
    }

    private fun toLoginWithPassword() {
        processContinue(TYPE_LOGIN, PROCESS_PASSWORD)
    }

    private fun toForgotPassword() {
        processContinue(TYPE_LOGIN, PROCESS_FORGOT_PASSWORD)
    }

    /**
     * Handles the birthday step's continue action: saves birthday and newsletter choice, then
     * shows the success step.
     */
    private fun toRegisterSuccess() {
        viewModelScope.launch {
            val updateCustomerRegisterInfoRequest = UpdateCustomerRegisterInfoRequest(
                loginOrRegisterStates.birthday,
                loginOrRegisterStates.newsletter
            )
            // The launch does not block, so the update request runs while processContinue below
            // has already switched to the success step; failures are routed to
            // registerSuccessOnError.
            CustomerRepository.updateCustomerRegisterInfo(updateCustomerRegisterInfoRequest)
                .commonCatch(showMessage) { registerSuccessOnError() }
                .collect()
        }
        processContinue(TYPE_REGISTER, PROCESS_SUCCESS)
    }
    // endregion

    // region ** Verification Action **
    private fun updateVerificationCode(code: String) {
        // The continue flag depends on the filtered text, so for example a filtered "123456"
        // enables continue while "12345" does not.
        val validInput = code.onlyNumberUnsigned()
        loginOrRegisterStates = loginOrRegisterStates.copy(
            verificationCode = validInput,
            enterVerificationContinue = validInput.length == 6
        )
    }

    /**
     * Codes are only requested for a syntactically valid email; the type is passed along so the
     * same call serves login, register and reset.
     */
    private fun sendVerificationCodeToEmail(email: String, type: Int) {
        if (email.isEmail()) {
            viewModelScope.launch {
                SendVerificationCodeToEmailAction(email, type, this@LoginOrRegisterViewModel)(this)
            }
        }
    }

    /**
     * Holds the running countdown so a new countdown can cancel the previous one instead of two
     * loops decrementing the same field.
     */
    private var countDownJob: Job? = null

    /**
     * Counts the resend wait down once per second and then sets sendVerificationCode back to true
     * so the resend action works again.
     */
    private fun sendVerificationCodeLeftTimeCountDown(type: Int) {
        countDownJob?.cancel()
        countDownJob = viewModelScope.launch {
            // The left time starts at RE_SEND_WAITING_SECONDS, and the loop only runs when
            // sendVerificationCode was already set to false by the caller.
            loginOrRegisterStates = loginOrRegisterStates.copy(reSendVerificationCodeLeftTime = RE_SEND_WAITING_SECONDS)
            if (!loginOrRegisterStates.sendVerificationCode) {
                // Trace with 60: the first pass shows 59 then waits one second, and the sixtieth
                // pass shows 0, waits, then re-enables sending and resets the display to 60. The
                // next pass sees the flag and breaks, so the wait lasts about 60 seconds.
                for (i in RE_SEND_WAITING_SECONDS downTo 0) {
                    // Leaves early if sending was re-enabled elsewhere, such as by processContinue
                    // entering a verification step.
                    if (loginOrRegisterStates.sendVerificationCode) break
                    loginOrRegisterStates = loginOrRegisterStates.copy(reSendVerificationCodeLeftTime = loginOrRegisterStates.reSendVerificationCodeLeftTime - 1)
                    delay(1000)
                    // Reaching zero both ends the wait and restores the full count, so the next
                    // countdown starts from 60.
                    if (loginOrRegisterStates.reSendVerificationCodeLeftTime == 0) {
                        loginOrRegisterStates = loginOrRegisterStates.copy(
                            sendVerificationCode = true,
                            reSendVerificationCodeLeftTime = RE_SEND_WAITING_SECONDS
                        )
                    }
                }
            }
        }
    }

    /**
     * Sends a code and starts the wait; sendVerificationCode works as a lock, so repeated taps
     * within the wait are ignored.
     */
    private fun sendVerificationCode() {
        if (!loginOrRegisterStates.sendVerificationCode) return
        // The flag is cleared before sending and before the countdown starts, because the
        // countdown loop only runs while it is false.
        loginOrRegisterStates = loginOrRegisterStates.copy(sendVerificationCode = false)
        sendVerificationCodeToEmail(loginOrRegisterStates.email, loginOrRegisterStates.type)
        sendVerificationCodeLeftTimeCountDown(loginOrRegisterStates.type)
    }

    /**
     * Registration proceeds only when no one is signed in, the flow is the register flow and a
     * six-character code was entered.
     */
    private fun registerWithVerificationCode() {
        if (MicApplication.globalLoginState ||
          loginOrRegisterStates.type != TYPE_REGISTER ||
          !loginOrRegisterStates.enterVerificationContinue
        ) return

        viewModelScope.launch {
            // The firebase token is read inside the coroutine, because getFirebaseToken is called
            // from a suspending context here.
            val registerWithVerificationCodeRequest = RegisterWithVerificationCodeRequest(
                loginOrRegisterStates.email,
                TYPE_REGISTER,
                loginOrRegisterStates.verificationCode,
                CustomerRepository.getFirebaseToken()
            )
            CustomerRepository.registerWithVerificationCode(registerWithVerificationCodeRequest)
                .onStart { RegisterWithVerificationCodeOnStart(this@LoginOrRegisterViewModel)(this) }
                .commonCatch(showMessage, RegisterWithVerificationCodeErrorHandler(this@LoginOrRegisterViewModel)::invoke)
                .collect(RegisterWithVerificationCodeCollector(this@LoginOrRegisterViewModel))
        }
    }

    /**
     * Called with the server's register result; a positive customerId marks success, and anything
     * else shows the generic failure text.
     */
    internal suspend fun resolveRegisterResponse(response: RegisterResponse) {
        // Profile, locale and location values are saved before the token and login state, so
        // anything reacting to the login state finds them already stored.
        if (response.customerId > 0) {
            CustomerRepository.saveCustomerId(response.customerId)
            CustomerRepository.saveCustomerEmail(response.email)
            CustomerRepository.saveCurrency(response.currency)
            CustomerRepository.saveLanguage(response.language)
            CustomerRepository.saveLocation(response.locationId)
            CustomerRepository.saveLocationIsoCode2(response.locationIsoCode2)

            TokenRepository.saveToken(response.token)
            CustomerRepository.editLoginState(true)
            // After a successful registration the register flow moves to the step stored as
            // PROCESS_FORGOT_PASSWORD, which processContinue accepts for TYPE_REGISTER.
            processContinue(TYPE_REGISTER, PROCESS_FORGOT_PASSWORD)
        } else {
            showMessage(MicApplication.context.getString(R.string.text_failure))
        }
    }

    /**
     * Mirrors registerWithVerificationCode but requires the login type and sends TYPE_LOGIN in the
     * request.
     */
    private fun loginWithVerificationCode() {
        if (MicApplication.globalLoginState ||
          loginOrRegisterStates.type != TYPE_LOGIN ||
          !loginOrRegisterStates.enterVerificationContinue
        ) return

        viewModelScope.launch {
            val loginWithVerificationCodeRequest = LoginWithVerificationCodeRequest(
                loginOrRegisterStates.email,
                TYPE_LOGIN,
                loginOrRegisterStates.verificationCode,
                CustomerRepository.getFirebaseToken()
            )
            CustomerRepository.loginWithVerificationCode(loginWithVerificationCodeRequest)
                .onStart { LoginWithVerificationCodeOnStart(this@LoginOrRegisterViewModel)(this) }
                .commonCatch(showMessage, LoginWithVerificationCodeOnError(this@LoginOrRegisterViewModel)::invoke)
                .collect(LoginWithVerificationCodeCollector(this@LoginOrRegisterViewModel))
        }
    }

    /**
     * Only needs a non-blank password; the email was validated on the email step.
     */
    private fun loginWithPassword() {
        if (!loginOrRegisterStates.enterPasswordContinue) return

        viewModelScope.launch {
            val loginRequest = LoginRequest(loginOrRegisterStates.email, loginOrRegisterStates.password)
            CustomerRepository.login(loginRequest)
                .onStart { LoginWithPasswordOnStart(this@LoginOrRegisterViewModel)(this) }
                .commonCatch(showMessage, LoginWithPasswordOnError(this@LoginOrRegisterViewModel)::invoke)
                .collect(LoginWithPasswordCollector(this@LoginOrRegisterViewModel))
        }
    }

    /**
     * Stores the login result, refreshes the profile and cart count, then leaves the screen; a
     * customerId of zero or below only shows the failure text.
     */
    internal suspend fun resolveLoginResponse(response: LoginResponse) {
        if (response.customerId > 0) {
            CustomerRepository.saveCustomerId(response.customerId)
            CustomerRepository.saveCustomerEmail(response.emailAddress)
            // Name and nickname are saved only when non-blank, so an empty value from the server
            // does not overwrite one already stored.
            if (response.customerName.isNotBlank()) {
                CustomerRepository.saveCustomerName(response.customerName)
            }
            if (response.nickname.isNotBlank()) {
                CustomerRepository.saveCustomerNickname(response.nickname)
            }
            CustomerRepository.saveCurrency(response.currency)
            CustomerRepository.saveLanguage(response.language)
            CustomerRepository.saveLocation(response.locationId)
            CustomerRepository.saveLocationIsoCode2(response.locationIsoCode2)

            // The login state and token are stored before the profile and cart requests, which run
            // as the signed-in user.
            CustomerRepository.editLoginState(true)
            TokenRepository.saveToken(response.token)

            // The profile and cart flows are collected in sequence inside this suspend call, so
            // goBack is sent only after both finish. The cart flow's errors are passed to
            // commonCatch with an empty handler.
            CustomerRepository.getCustomerProfile().collect(ResolveLoginProfileCollector)
            CartRepository.getShoppingCartProductsNum()
                .commonCatch(showMessage) {  }
                .collect(ResolveLoginCartCollector)

            goBack()
        } else {
            showMessage(MicApplication.context.getString(R.string.text_failure))
        }
    }
    // endregion

    // region ** Birthday Action **
    private fun updateBirthday(birthdayTimestamp: Long) {
        // A timestamp of zero or below is ignored and leaves any earlier birthday in place;
        // otherwise it is stored as text in the yyyy-MM-dd pattern.
        if (birthdayTimestamp > 0) {
            val birthday = TimeFormatUtil.timeStampToDateStr(birthdayTimestamp, "yyyy-MM-dd")
            loginOrRegisterStates = loginOrRegisterStates.copy(birthday = birthday)
        }
    }

    private fun openDatePickerBox() {
        loginOrRegisterStates = loginOrRegisterStates.copy(displayDatePickerBox = true)
    }

    private fun closeDatePickerBox() {
        loginOrRegisterStates = loginOrRegisterStates.copy(displayDatePickerBox = false)
    }

    /**
     * Flips the newsletter opt-in on each dispatch, so two taps restore the original value.
     */
    private fun updateSubscription() {
        val subscription = !loginOrRegisterStates.newsletter
        loginOrRegisterStates = loginOrRegisterStates.copy(newsletter = subscription)
    }
    // endregion

    // region ** Password Action **
    private fun updatePassword(password: String) {
        // Stores the text first and then derives the flag from the stored value, so a password of
        // only spaces leaves continue disabled.
        loginOrRegisterStates = loginOrRegisterStates.copy(password = password)
        loginOrRegisterStates = loginOrRegisterStates.copy(enterPasswordContinue = loginOrRegisterStates.password.isNotBlank())
    }

    private fun togglePasswordVisibility() {
        loginOrRegisterStates = loginOrRegisterStates.copy(passwordVisibility = !loginOrRegisterStates.passwordVisibility)
    }
    // endregion

    // region ** Reset Password Action **
    private fun toVerifyResetPassword() {
        processContinue(TYPE_RESET_PASSWORD, PROCESS_VERIFICATION)
    }

    /**
     * Checks the code against the reset request and sends the current type with it; nothing is
     * sent until six characters were entered.
     */
    private fun verifyResetPassword() {
        if (!loginOrRegisterStates.enterVerificationContinue) return

        viewModelScope.launch {
            val verifyResetPasswordRequest = VerifyResetPasswordRequest(
                loginOrRegisterStates.email,
                loginOrRegisterStates.verificationCode,
                loginOrRegisterStates.type
            )
            CustomerRepository.verifyResetPassword(verifyResetPasswordRequest)
                .onStart { verifyResetPasswordOnStart() }
                .commonCatch(showMessage) { verifyResetPasswordOnError() }
                .collect(verifyResetPasswordCollector())
        }
    }

    /**
     * Minimum length is 8: "abcd123" marks an error and blocks continue, while "abcd1234" clears
     * the error and allows continue only if the repeat field already matches.
     */
    private fun updateResetPassword(resetPassword: String) {
        loginOrRegisterStates = loginOrRegisterStates.copy(resetPassword = resetPassword)
        loginOrRegisterStates = if (loginOrRegisterStates.resetPassword.length < 8) {
            loginOrRegisterStates.copy(resetPasswordError = true, enterResetPasswordContinue = false)
        } else {
            loginOrRegisterStates.copy(
                resetPasswordError = false,
                enterResetPasswordContinue = loginOrRegisterStates.resetPassword == loginOrRegisterStates.resetRePassword
            )
        }
    }

    private fun toggleResetPasswordVisibility() {
        loginOrRegisterStates = loginOrRegisterStates.copy(resetPasswordVisibility = !loginOrRegisterStates.resetPasswordVisibility)
    }

    /**
     * The repeat field is valid only when it equals a non-blank first password, and a blank first
     * password always marks the repeat as an error.
     */
    private fun updateResetRePassword(resetRePassword: String) {
        loginOrRegisterStates = loginOrRegisterStates.copy(resetRePassword = resetRePassword)
        loginOrRegisterStates = if (loginOrRegisterStates.resetPassword.isNotBlank() &&
          loginOrRegisterStates.resetPassword == loginOrRegisterStates.resetRePassword
        ) {
            loginOrRegisterStates.copy(
                resetRePasswordError = false,
                enterResetPasswordContinue = true
            )
        } else {
            loginOrRegisterStates.copy(
                resetRePasswordError = true,
                enterResetPasswordContinue = false
            )
        }
    }

    private fun toggleResetRePasswordVisibility() {
        loginOrRegisterStates = loginOrRegisterStates.copy(resetRePasswordVisibility = !loginOrRegisterStates.resetRePasswordVisibility)
    }

    /**
     * Besides the continue flag, the code and new password are checked for blank, since the flag
     * is kept by the password handlers and does not look at the code.
     */
    private fun resetPasswordContinue() {
        if (!loginOrRegisterStates.enterResetPasswordContinue ||
          loginOrRegisterStates.verificationCode.isBlank() ||
          loginOrRegisterStates.resetPassword.isBlank()
        ) return

        viewModelScope.launch {
            val resetPasswordWithVerificationCodeRequest = ResetPasswordWithVerificationCodeRequest(
                loginOrRegisterStates.email,
                loginOrRegisterStates.resetPassword,
                loginOrRegisterStates.verificationCode,
                loginOrRegisterStates.type
            )
            CustomerRepository.resetPasswordWithVerificationCode(resetPasswordWithVerificationCodeRequest)
                .onStart { ResetPasswordContinueOnStart(this@LoginOrRegisterViewModel)(this) }
                .commonCatch(showMessage, ResetPasswordContinueErrorHandler(this@LoginOrRegisterViewModel)::invoke)
                .collect(ResetPasswordContinueCollector(this@LoginOrRegisterViewModel))
        }
    }
    // endregion

    //region ** 第三方登录 **
    private fun submitGoogleLoginData(idToken: String) {
        // A blank ID token is dropped, and no request or state change follows.
        if (idToken.isNotBlank()) {
            viewModelScope.launch {
                runGoogleLogin(idToken)
            }
        }
    }

    /**
     * Each getString requires the key to be present, since org.json throws JSONException for a
     * missing key; the request is made only when id and email are non-blank.
     */
    private fun submitFaceBookLoginData(jsonObject: JSONObject) {
        val id = jsonObject.getString("id")
        val email = jsonObject.getString("email")
        val firstName = jsonObject.getString("first_name")
        val lastName = jsonObject.getString("last_name")
        if (email.isNotBlank() && id.isNotBlank()) {
            val facebookLoginRequest = FacebookLoginRequest(id, email, firstName, lastName)
            viewModelScope.launch {
                runFaceBookLogin(facebookLoginRequest)
            }
        }
    }
    //endregion

    private fun openLoadingBox() {
        loginOrRegisterStates = loginOrRegisterStates.copy(isLoading = true)
    }

    // region ** 共用 functions **
    internal fun processContinue(nextType: Int, nextProcess: Int) {
        // Moves the screen to the (type, process) pair given and resets the fields that step
        // expects to be fresh; any pair not listed leaves the state unchanged.
        when (nextType) {
            TYPE_UNKNOWN -> {
                // Returning to email entry keeps the email and clears passwords, code, birthday
                // and newsletter; TYPE_UNKNOWN with any other process does nothing.
                if (nextProcess == PROCESS_ENTER_EMAIL) {
                    loginOrRegisterStates = loginOrRegisterStates.copy(
                        type = TYPE_UNKNOWN,
                        process = PROCESS_ENTER_EMAIL,
                        password = "",
                        passwordVisibility = false,
                        resetPassword = "",
                        resetPasswordVisibility = false,
                        resetPasswordError = false,
                        resetRePassword = "",
                        resetRePasswordVisibility = false,
                        resetRePasswordError = false,
                        verificationCode = "",
                        birthday = "",
                        newsletter = false
                    )
                }
            }

            TYPE_LOGIN -> {
                when (nextProcess) {
                    PROCESS_VERIFICATION -> {
                        // sendVerificationCode is set to true before calling sendVerificationCode,
                        // because that method returns early while the flag is false, for example
                        // during an earlier countdown.
                        loginOrRegisterStates = loginOrRegisterStates.copy(
                            type = TYPE_LOGIN,
                            process = PROCESS_VERIFICATION,
                            verificationCode = "",
                            sendVerificationCode = true,
                            enterVerificationContinue = false
                        )
                        // Entering a verification step sends a code right away and starts the
                        // resend wait, so callers do not dispatch SendVerificationCode themselves.
                        sendVerificationCode()
                    }
                    PROCESS_PASSWORD -> {
                        loginOrRegisterStates = loginOrRegisterStates.copy(
                            type = TYPE_LOGIN,
                            process = PROCESS_PASSWORD,
                            password = "",
                            passwordVisibility = false
                        )
                    }
                    // The step switch alone keeps the typed password, unlike the reset-password
                    // branch below, which clears it.
                    PROCESS_FORGOT_PASSWORD -> loginOrRegisterStates = loginOrRegisterStates.copy(type = TYPE_LOGIN, process = PROCESS_FORGOT_PASSWORD)
                }
            }

            TYPE_REGISTER -> {
                when (nextProcess) {
                    PROCESS_VERIFICATION -> {
                        loginOrRegisterStates = loginOrRegisterStates.copy(
                            type = TYPE_REGISTER,
                            process = PROCESS_VERIFICATION,
                            verificationCode = "",
                            sendVerificationCode = true,
                            enterVerificationContinue = false
                        )
                        sendVerificationCode()
                    }
                    // Register flow step used after a successful registration by
                    // resolveRegisterResponse; only type and process change.
                    PROCESS_FORGOT_PASSWORD -> loginOrRegisterStates = loginOrRegisterStates.copy(type = TYPE_REGISTER, process = PROCESS_FORGOT_PASSWORD)
                    PROCESS_SUCCESS -> loginOrRegisterStates = loginOrRegisterStates.copy(type = TYPE_REGISTER, process = PROCESS_SUCCESS)
                }
            }

            TYPE_RESET_PASSWORD -> {
                when (nextProcess) {
                    PROCESS_VERIFICATION -> {
                        loginOrRegisterStates = loginOrRegisterStates.copy(
                            type = TYPE_RESET_PASSWORD,
                            process = PROCESS_VERIFICATION,
                            verificationCode = "",
                            sendVerificationCode = true,
                            enterVerificationContinue = false
                        )
                        sendVerificationCode()
                    }
                    // The reset-password entry clears every password field and both continue
                    // flags, so a new password must be typed and repeated.
                    PROCESS_RESET_PASSWORD -> {
                        loginOrRegisterStates = loginOrRegisterStates.copy(
                            type = TYPE_RESET_PASSWORD,
                            process = PROCESS_RESET_PASSWORD,
                            password = "",
                            passwordVisibility = false,
                            resetPassword = "",
                            resetPasswordVisibility = false,
                            resetPasswordError = false,
                            resetRePassword = "",
                            resetRePasswordVisibility = false,
                            resetRePasswordError = false,
                            enterPasswordContinue = false,
                            enterResetPasswordContinue = false
                        )
                    }
                    PROCESS_FORGOT_PASSWORD -> {
                        loginOrRegisterStates = loginOrRegisterStates.copy(
                            type = TYPE_RESET_PASSWORD,
                            process = PROCESS_FORGOT_PASSWORD,
                            password = "",
                            passwordVisibility = false,
                            resetPassword = "",
                            resetPasswordVisibility = false,
                            resetPasswordError = false,
                            resetRePassword = "",
                            resetRePasswordVisibility = false,
                            resetRePasswordError = false,
                            enterPasswordContinue = false,
                            enterResetPasswordContinue = false
                        )
                    }
                }
            }
        }
    }

    /**
     * Back navigation depends on type first: a login sub-step returns to the password step or to
     * email entry, and register always leaves the screen.
     */
    private fun processBack() {
        when (loginOrRegisterStates.type) {
            TYPE_LOGIN -> {
                if (loginOrRegisterStates.process == PROCESS_FORGOT_PASSWORD) {
                    processContinue(TYPE_LOGIN, PROCESS_PASSWORD)
                } else {
                    processContinue(TYPE_UNKNOWN, PROCESS_ENTER_EMAIL)
                }
            }
            // Registration has no step-back; the screen is left through a GoBack event instead.
            TYPE_REGISTER -> {
                // 注册时，没有回退到第二步
                viewModelScope.launch {
                    goBack()
                }
            }
            TYPE_RESET_PASSWORD -> {
                when (loginOrRegisterStates.process) {
                    // From the reset verification step or the step whose process value matches
                    // PROCESS_RESET_PASSWORD, back returns to the forgot-password step of the
                    // login flow.
                    PROCESS_VERIFICATION, PROCESS_RESET_PASSWORD -> {
                        processContinue(TYPE_LOGIN, PROCESS_FORGOT_PASSWORD)
                    }
                    else -> {
                        viewModelScope.launch {
                            goBack()
                        }
                    }
                }
            }
            else -> {
                viewModelScope.launch {
                    goBack()
                }
            }
        }
    }
    // endregion

    companion object {
        /**
         * type selects the flow, and 0 means no flow was chosen yet on the email step.
         */
        internal const val TYPE_UNKNOWN = 0
        internal const val TYPE_LOGIN = 1
        internal const val TYPE_REGISTER = 2
        internal const val TYPE_RESET_PASSWORD = 3

        /**
         * process is read together with type: PROCESS_RESET_PASSWORD has the same value 3 as
         * PROCESS_PASSWORD, so only type tells those steps apart.
         */
        internal const val PROCESS_ENTER_EMAIL = 1
        internal const val PROCESS_VERIFICATION = 2
        internal const val PROCESS_PASSWORD = 3
        internal const val PROCESS_FORGOT_PASSWORD = 4
        internal const val PROCESS_RESET_PASSWORD = 3
        internal const val PROCESS_SUCCESS = 5

        /**
         * Seconds to wait before another code can be requested; the countdown starts from this
         * value and resets to it when done.
         */
        internal const val RE_SEND_WAITING_SECONDS = 60
    }
}
