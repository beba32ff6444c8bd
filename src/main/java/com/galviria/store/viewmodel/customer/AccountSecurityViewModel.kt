/*
 * Runs the account security screen, which covers verifying the account email with a six-digit
 * code, resetting the password with a code, closing the account and switching the newsletter flag.
 * The UI passes AccountSecurityViewAction values to dispatch, and dispatch routes each one to a
 * private handler. Handlers replace the single immutable AccountSecurityViewStates snapshot held
 * in Compose state, and they push one-off navigation and message events through a buffered
 * channel. The current screen step is the pair of type and process, and only processContinue
 * writes them; processBack also moves through it. Network work runs as CustomerRepository flows in
 * viewModelScope, and each flow raises isLoading on start and lowers it in its catch block and on
 * every emitted result.
 */
package com.galviria.store.viewmodel.customer

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galviria.store.MicApplication
import com.galviria.store.data.model.checkout.ConfirmedAddress
import com.galviria.store.data.model.customer.CloseAccountResponse
import com.galviria.store.data.model.customer.ResetPasswordWithVerificationCodeRequest
import com.galviria.store.data.model.customer.UpdateCustomerNewsletterRequest
import com.galviria.store.data.model.customer.VerifyEmailWithVerificationCodeRequest
import com.galviria.store.data.model.customer.VerifyResetPasswordRequest
import com.galviria.store.data.model.gift.CreateGiftCardInfo
import com.galviria.store.data.repository.CustomerRepository
import com.galviria.store.data.repository.TokenRepository
import com.galviria.store.util.commonCatch
import com.galviria.store.util.isEmail
import com.galviria.store.util.onlyNumberUnsigned
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class AccountSecurityViewModel : ViewModel() {
    /**
     * Holds the whole screen as one snapshot; every change is a copy followed by reassignment, so
     * Compose sees a new value. As processContinue sets it, type picks the flow: 0 is the starting
     * step, 1 is email verification, 3 is password reset and 4 is account closing. process is the
     * step within that flow and starts at 1. email is read from MicApplication.globalEmailAddress
     * once, when this default snapshot is built. When sendVerificationCode is true a code may be
     * requested now, and reSendVerificationCodeLeftTime counts the seconds until the flag turns
     * true again.
     */
    data class AccountSecurityViewStates(
        val type: Int = 0,
        val process: Int = 1,
        val email: String = MicApplication.globalEmailAddress,
        val isVerified: Boolean = false,
        val newsletter: Boolean = false,
        val verificationCode: String = "",
        val resetPassword: String = "",
        val resetPasswordVisibility: Boolean = false,
        val resetPasswordError: Boolean = false,
        val resetRePassword: String = "",
        val resetRePasswordVisibility: Boolean = false,
        val resetRePasswordError: Boolean = false,
        val sendVerificationCode: Boolean = true,
        val reSendVerificationCodeLeftTime: Int = 0,
        val enterVerificationContinue: Boolean = false,
        val enterResetPasswordContinue: Boolean = false,
        val isLoading: Boolean = false,
    )

    /**
     * Lists every user intent the screen can raise; dispatch sends each one to exactly one private
     * handler.
     */
    sealed class AccountSecurityViewAction {
        data object ProcessBack : AccountSecurityViewAction()
        data object ToConfirmVerifyEmail : AccountSecurityViewAction()
        data object ToVerifyVerifyEmail : AccountSecurityViewAction()
        data class UpdateVerificationCode(val code: String) : AccountSecurityViewAction()
        data object SendVerificationCode : AccountSecurityViewAction()
        data object VerifyEmailWithVerificationCode : AccountSecurityViewAction()
        data object ToVerifyEmailSuccessful : AccountSecurityViewAction()
        data object ToConfirmResetPassword : AccountSecurityViewAction()
        data object ToVerifyResetPassword : AccountSecurityViewAction()
        data object VerifyResetPassword : AccountSecurityViewAction()
        data class UpdateResetPassword(val resetPassword: String) : AccountSecurityViewAction()
        data object ToggleResetPasswordVisibility : AccountSecurityViewAction()
        data class UpdateResetRePassword(val resetRePassword: String) : AccountSecurityViewAction()
        data object ToggleResetRePasswordVisibility : AccountSecurityViewAction()
        data object ResetPassword : AccountSecurityViewAction()
        data object ToConfirmCloseAccount : AccountSecurityViewAction()
        data object CloseAccount : AccountSecurityViewAction()
        data class UpdateNewsletter(val newsletter: Boolean) : AccountSecurityViewAction()

    }

    /**
     * Holds one-off effects that the screen consumes once: leave the screen, navigate to a route
     * with the popUpTo flag passed through, or show a text message.
     */
    sealed class AccountSecurityViewEvent {
        data object GoBack : AccountSecurityViewEvent()
        data class NavTo(val route: String, val popUpTo: Boolean) : AccountSecurityViewEvent()
        data class ShowMessage(val message: String) : AccountSecurityViewEvent()
    }

    var accountSecurityViewStates by mutableStateOf(AccountSecurityViewStates())
        internal set

    /**
     * The channel is buffered, so handlers can send without waiting for a collector. receiveAsFlow
     * hands each event to a single collector, so an event that has been consumed is not replayed
     * when the screen starts collecting again.
     */
    private val _viewEvents = Channel<AccountSecurityViewEvent>(Channel.BUFFERED)
    val viewEvents = _viewEvents.receiveAsFlow()

    /**
     * goBack and navTo suspend on send, so every caller launches them in viewModelScope, because
     * none of the action handlers is a suspend function.
     */
    private val goBack: suspend () -> Unit = {
        _viewEvents.send(AccountSecurityViewEvent.GoBack)
    }

    private val navTo: suspend (String, Boolean) -> Unit = { route, popUpTo ->
        _viewEvents.send(
            AccountSecurityViewEvent.NavTo(route, popUpTo)
        )
    }

    /**
     * showMessage is internal, unlike goBack and navTo. It is also the handler passed to
     * commonCatch in every request chain below.
     */
    internal val showMessage: suspend (String) -> Unit = {
        _viewEvents.send(AccountSecurityViewEvent.ShowMessage(it))
    }

    /**
     * The verified and newsletter load starts as soon as the ViewModel is constructed, before any
     * action arrives.
     */
    init {
        getAccountSecurityData()
    }

    /**
     * dispatch all view actions
     */
    fun dispatch(action: AccountSecurityViewAction) {
        // Each branch runs synchronously on the caller's thread. Handlers that do network or event
        // work launch their own coroutine and return at once, so dispatch itself never suspends.
        when (action) {
            is AccountSecurityViewAction.ProcessBack -> {
                processBack()
            }

            is AccountSecurityViewAction.ToConfirmVerifyEmail -> {
                toConfirmVerifyEmail()
            }

            is AccountSecurityViewAction.ToVerifyVerifyEmail -> {
                toVerifyVerifyEmail()
            }

            is AccountSecurityViewAction.UpdateVerificationCode -> {
                updateVerificationCode(action.code)
            }

            is AccountSecurityViewAction.SendVerificationCode -> {
                sendVerificationCode()
            }

            is AccountSecurityViewAction.VerifyEmailWithVerificationCode -> {
                verifyEmailWithVerificationCode()
            }

            is AccountSecurityViewAction.ToVerifyEmailSuccessful -> {
                toVerifyEmailSuccessful()
            }

            is AccountSecurityViewAction.ToConfirmResetPassword -> {
                toConfirmRestPassword()
            }

            is AccountSecurityViewAction.ToVerifyResetPassword -> {
                toVerifyRestPassword()
            }

            is AccountSecurityViewAction.VerifyResetPassword -> {
                verifyResetPassword()
            }

            is AccountSecurityViewAction.UpdateResetPassword -> {
                updateResetPassword(action.resetPassword)
            }

            is AccountSecurityViewAction.ToggleResetPasswordVisibility -> {
                toggleResetPasswordVisibility()
            }

            is AccountSecurityViewAction.UpdateResetRePassword -> {
                updateResetRePassword(action.resetRePassword)
            }

            is AccountSecurityViewAction.ToggleResetRePasswordVisibility -> {
                toggleResetRePasswordVisibility()
            }

            is AccountSecurityViewAction.ResetPassword -> {
                resetPassword()
            }

            is AccountSecurityViewAction.ToConfirmCloseAccount -> {
                toConfirmCloseAccount()
            }

            is AccountSecurityViewAction.CloseAccount -> {
                closeAccount()
            }

            is AccountSecurityViewAction.UpdateNewsletter -> {
                updateNewsletter(action.newsletter)
            }
        }
    }

    // update Newsletter setting
    private fun updateNewsletter(newsletter: Boolean) {
        // The switch is updated optimistically before the request runs. The request is then built
        // from the state just written, so it carries the new value.
        accountSecurityViewStates = accountSecurityViewStates.copy(newsletter = newsletter)

        viewModelScope.launch {
            val request = UpdateCustomerNewsletterRequest(
                accountSecurityViewStates.newsletter,
            )

            // collect() with no body only drives the flow so that the request is made; its result
            // never touches the state.
            CustomerRepository.updateCustomerNewsletter(request).collect()
        }
    }

    // get account securty data(isVerify、newsletter)
    private fun getAccountSecurityData() {
        viewModelScope.launch {
            // netResponseStatus { it.status } turns each response into a NetResponseStatus Success
            // or Error. onStart raises isLoading before the request, and both the catch block and
            // the collector lower it again, so isLoading drops on either path.
            CustomerRepository.getAccountSecurityData().netResponseStatus { it.status }.onStart {
                accountSecurityViewStates = accountSecurityViewStates.copy(
                    isLoading = true
                )
            }.commonCatch(showMessage) {
                accountSecurityViewStates = accountSecurityViewStates.copy(
                    isLoading = false
                )
            }.collect {
                accountSecurityViewStates = accountSecurityViewStates.copy(
                    isLoading = false
                )

                when (it) {
                    is NetResponseStatus.Success -> {
                        accountSecurityViewStates = accountSecurityViewStates.copy(
                            isVerified = it.data.isVerified,
                            newsletter = it.data.newsletter,
                        )
                    }

                    is NetResponseStatus.Error -> {
                        // On an Error reply, both flags fall back to false instead of keeping
                        // their previous values.
                        accountSecurityViewStates = accountSecurityViewStates.copy(
                            isVerified = false,
                            newsletter = false,
                        )
                    }
                }
            }
        }
    }

    // when close account success, do the following
    private fun resolveCloseAccountResponse(data: CloseAccountResponse) {
        // save new token
        TokenRepository.saveToken(data.token)

        // clear login data
        CustomerRepository.saveCustomerId(0)
        // The stored customer id and name fields are overwritten with 0 and empty strings before
        // the login flag is set to false, after the token from the response has been saved.
        CustomerRepository.saveCustomerEmail("")
        CustomerRepository.saveCustomerName("")
        CustomerRepository.saveCustomerNickname("")
        CustomerRepository.editLoginState(false)

        // clear shopping cart data
        MicApplication.globalShoppingCartSumNum = 0

        // clear checkout data
        MicApplication.globalCheckoutProducts = emptyList()
        // The confirmed address and gift card go back to freshly constructed default objects.
        MicApplication.globalConfirmedAddress = ConfirmedAddress()
        MicApplication.globalGiftCard = CreateGiftCardInfo()
        MicApplication.globalOrdersListStatus = 0

        // clear the community data
        MicApplication.globalCommunityData.clear()

        // goto community page
        viewModelScope.launch {
            // navTo suspends, so it needs a coroutine here. The route is sent with popUpTo set to
            // true.
            navTo("communityPosts", true)
        }
    }

    // close account
    private fun closeAccount() {
        viewModelScope.launch {
            CustomerRepository.closeAccount().netResponseStatus { it.status }.onStart {
                accountSecurityViewStates = accountSecurityViewStates.copy(
                    isLoading = true,
                )
            }.commonCatch(showMessage) {
                accountSecurityViewStates = accountSecurityViewStates.copy(
                    isLoading = false,
                )
            }.collect {
                accountSecurityViewStates = accountSecurityViewStates.copy(
                    isLoading = false
                )

                // On Success the payload goes to resolveCloseAccountResponse, which ends by
                // navigating away. An Error result only clears isLoading.
                when (it) {
                    is NetResponseStatus.Success -> {
                        resolveCloseAccountResponse(it.data)
                    }

                    is NetResponseStatus.Error -> {

                    }
                }
            }
        }
    }

    // goto close account confirm
    private fun toConfirmCloseAccount() {
        // Opens type 4, process 2, the close-account confirmation step. processBack from this step
        // returns to type 0, step 1.
        processContinue(4, 2)
    }

    // goto reset password is successful
    internal fun toResetPasswordSuccessful() {
        // This method is internal, so it can be called from outside the class to move the reset
        // flow to step 5, where only type and process change.
        processContinue(3, 5)
    }

    // reset password
    private fun resetPassword() {
        // The handler needs enterResetPasswordContinue to be true (the two password fields match),
        // plus a non-blank code and password. Otherwise the action is dropped without any message.
        if (!accountSecurityViewStates.enterResetPasswordContinue
            || accountSecurityViewStates.verificationCode.isBlank()
            || accountSecurityViewStates.resetPassword.isBlank()
        ) {
            return
        }

        viewModelScope.launch {
            val request = ResetPasswordWithVerificationCodeRequest(
                accountSecurityViewStates.email,
                accountSecurityViewStates.resetPassword,
                accountSecurityViewStates.verificationCode,
                when (accountSecurityViewStates.type) {
                    1 -> 4
                    3 -> 3
                    else -> 0
                }
            )

            CustomerRepository.resetPasswordWithVerificationCode(request).netResponseStatus { it.status }.onStart {
                accountSecurityViewStates = accountSecurityViewStates.copy(
                    isLoading = true
                )
            }.commonCatch(
                showMessage
            ) {
                accountSecurityViewStates = accountSecurityViewStates.copy(
                    isLoading = false
                )
            }.collect {
                accountSecurityViewStates = accountSecurityViewStates.copy(
                    isLoading = false
                )

                when (it) {
                    is NetResponseStatus.Success -> {
                        // On Success the payload is emitted to a ResetPasswordCollector built
                        // around this ViewModel. An Error result only clears isLoading.
                        ResetPasswordCollector(this@AccountSecurityViewModel).emit(it.data)
                    }

                    is NetResponseStatus.Error -> {

                    }
                }
            }
        }
    }

    // toggle resetRePassword visibility
    private fun toggleResetRePasswordVisibility() {
        accountSecurityViewStates = accountSecurityViewStates.copy(
            resetRePasswordVisibility = !accountSecurityViewStates.resetRePasswordVisibility
        )
    }

    // update the rePassword and check the passwords are the same
    private fun updateResetRePassword(resetRePassword: String) {
        // update rePassword
        accountSecurityViewStates = accountSecurityViewStates.copy(
            resetRePassword = resetRePassword
        )

        // check the passwords are the same
        if (
            accountSecurityViewStates.resetPassword.isNotBlank()
            && accountSecurityViewStates.resetPassword == accountSecurityViewStates.resetRePassword
        ) {
            // When the passwords match, the error is cleared and continue is allowed. For example,
            // resetPassword "abcd1234" with "abcd1234" typed here gives error false and continue
            // true.
            accountSecurityViewStates = accountSecurityViewStates.copy(
                resetRePasswordError = false,
                enterResetPasswordContinue = true
            )

        } else {
            // Any mismatch counts here, and so does a blank resetPassword even if this field is
            // blank too. For example, "abcd1234" against "abcd123" flags this field and blocks
            // ResetPassword.
            accountSecurityViewStates = accountSecurityViewStates.copy(
                resetRePasswordError = true,
                enterResetPasswordContinue = false
            )
        }
    }

    // toggle resetPassword visibility
    private fun toggleResetPasswordVisibility() {
        accountSecurityViewStates = accountSecurityViewStates.copy(
            resetPasswordVisibility = !accountSecurityViewStates.resetPasswordVisibility
        )
    }

    // update the password and check password length
    private fun updateResetPassword(resetPassword: String) {
        // update password
        accountSecurityViewStates = accountSecurityViewStates.copy(
            resetPassword = resetPassword,
            enterResetPasswordContinue = resetPassword.isNotBlank()
                    && resetPassword == accountSecurityViewStates.resetRePassword
        )

        // check password length
        if (accountSecurityViewStates.resetPassword.length < 8) {
            // Fewer than eight characters sets resetPasswordError: "abc" (3 characters) sets it
            // and "abcd1234" (8 characters) clears it. enterResetPasswordContinue was already
            // recomputed in the copy above against resetRePassword, so typing here after the
            // confirmation field still keeps it in step.
            accountSecurityViewStates = accountSecurityViewStates.copy(
                resetPasswordError = true

            )
        } else {
            accountSecurityViewStates = accountSecurityViewStates.copy(
                resetPasswordError = false
            )

        }
    }

    // verify verification code for reset password
    private fun verifyResetPassword() {
        // Requires the six-character code tracked by updateVerificationCode; otherwise the tap
        // does nothing.
        if (!accountSecurityViewStates.enterVerificationContinue) {
            return
        }

        viewModelScope.launch {
            // The type is sent unmapped. In the reset flow it is 3, which is the same value the
            // mapped requests send for type 3.
            val request = VerifyResetPasswordRequest(
                accountSecurityViewStates.email,
                accountSecurityViewStates.verificationCode,
                accountSecurityViewStates.type
            )

            CustomerRepository.verifyResetPassword(request).netResponseStatus { it.status }.onStart {
                accountSecurityViewStates = accountSecurityViewStates.copy(
                    isLoading = true
                )
            }.commonCatch(showMessage) {
                accountSecurityViewStates = accountSecurityViewStates.copy(
                    isLoading = false
                )
            }.collect {
                accountSecurityViewStates = accountSecurityViewStates.copy(
                    isLoading = false
                )

                when (it) {
                    is NetResponseStatus.Success -> {
                        // On Success the payload goes to onVerifyResetPasswordResponse. An Error
                        // result only clears isLoading.
                        onVerifyResetPasswordResponse(it.data)
                    }

                    is NetResponseStatus.Error -> {

                    }
                }
            }
        }
    }

    // goto resetPassword
    internal fun toResetPassword() {
        // Type 3, process 4 clears both password fields, their visibility and error flags, and the
        // continue flag, so the entry step always starts empty.
        processContinue(3, 4)
    }

    // goto Verify resetPassword
    private fun toVerifyRestPassword() {
        // Entering the code step through processContinue sends the code to the email and starts
        // the resend countdown.
        processContinue(3, 3)
    }

    // goto Confirm resetPassword
    private fun toConfirmRestPassword() {
        processContinue(3, 2)
    }

    // goto verify email is successful
    internal fun toVerifyEmailSuccessful() {
        // Type 1, process 4 also clears the code and sets both sendVerificationCode and
        // enterVerificationContinue to false.
        processContinue(1, 4)
    }

    // verify verification code for verify email
    private fun verifyEmailWithVerificationCode() {
        // The request is sent only in the email flow (type 1) and only with a six-character code,
        // so the when below always yields 4 here.
        if (accountSecurityViewStates.type != 1 || !accountSecurityViewStates.enterVerificationContinue) {
            return
        }

        viewModelScope.launch {
            val request = VerifyEmailWithVerificationCodeRequest(
                accountSecurityViewStates.email,
                accountSecurityViewStates.verificationCode,
                when (accountSecurityViewStates.type) {
                    1 -> 4
                    3 -> 3
                    else -> 0
                }
            )

            CustomerRepository.verifyEmailWithVerificationCode(request).netResponseStatus { it.status }.onStart {
                accountSecurityViewStates = accountSecurityViewStates.copy(
                    isLoading = true
                )
            }.commonCatch(
                showMessage
            ) {
                accountSecurityViewStates = accountSecurityViewStates.copy(
                    isLoading = false
                )
            }.collect {
                accountSecurityViewStates = accountSecurityViewStates.copy(
                    isLoading = false
                )

                when (it) {
                    is NetResponseStatus.Success -> {
                        // On Success the payload goes to onVerifyEmailResponse. An Error result
                        // only clears isLoading.
                        onVerifyEmailResponse(it.data)
                    }

                    is NetResponseStatus.Error -> {

                    }
                }
            }
        }
    }

    // process send verifycode
    private fun sendVerificationCode() {
        // Resend is ignored while the flag is false, which is the case during the countdown.
        if (!accountSecurityViewStates.sendVerificationCode) {
            return
        }

        // The flag is cleared before sending, so a second tap during the request is ignored, and
        // the countdown started below does not exit early.
        accountSecurityViewStates = accountSecurityViewStates.copy(sendVerificationCode = false)
        // The mapping gives 4 for type 1 and 3 for type 3, the same values processContinue uses
        // when it sends the first code.
        sendVerificationCodeToEmail(
            accountSecurityViewStates.email,
            when (accountSecurityViewStates.type) {
                1 -> 4
                3 -> 3
                else -> 0
            }
        )

        sendVerificationCodeLeftTimeCountDown(accountSecurityViewStates.type)
    }

    // count down the seconds until a new code can be sent
    private var countDownJob: Job? = null

    private fun sendVerificationCodeLeftTimeCountDown(type: Int) {
        // Only one countdown runs at a time, because the previous job is cancelled before a new
        // one starts.
        countDownJob?.cancel()
        countDownJob = viewModelScope.launch {
            accountSecurityViewStates = accountSecurityViewStates.copy(
                reSendVerificationCodeLeftTime = 60
            )

            // Callers clear sendVerificationCode before starting the countdown. If the flag is
            // still true, the job only sets the value to 60 and ends.
            if (accountSecurityViewStates.sendVerificationCode) {
                return@launch
            }

            // Trace: the value starts at 60, and each pass subtracts 1 and then waits one second.
            // The screen therefore shows 59 at once and reaches 0 at the end of the 60th pass,
            // about 60 seconds in. At that point sending is re-enabled and the value is reset to
            // 60, and on the 61st pass the loop sees the flag and breaks.
            for (i in 60 downTo 0) {
                if (accountSecurityViewStates.sendVerificationCode) {
                    break
                }

                accountSecurityViewStates = accountSecurityViewStates.copy(
                    reSendVerificationCodeLeftTime = accountSecurityViewStates.reSendVerificationCodeLeftTime.minus(
                        1
                    )
                )

                delay(1000L)
                // The value is checked after the delay, so 0 is shown for no visible time before
                // it is replaced by 60 with sending allowed.
                if (accountSecurityViewStates.reSendVerificationCodeLeftTime == 0) {
                    accountSecurityViewStates = accountSecurityViewStates.copy(
                        sendVerificationCode = true,
                        reSendVerificationCodeLeftTime = 60
                    )
                }
            }

        }
    }

    // send verification code to email
    private fun sendVerificationCodeToEmail(email: String, type: Int) {
        // An address that fails isEmail sends nothing and shows no message.
        if (!email.isEmail()) {
            return
        }

        viewModelScope.launch {
            // SendVerificationCodeToEmailAction is built with the email, the request type and this
            // ViewModel, then invoked with the launched coroutine's scope.
            SendVerificationCodeToEmailAction(
                email,
                type,
                this@AccountSecurityViewModel
            )(this)
        }
    }

    // update verification code for apply input length check
    private fun updateVerificationCode(code: String) {
        // The code is stored exactly as onlyNumberUnsigned returns it, and continue is enabled
        // only at exactly six characters. "12345" keeps it false, "123456" sets it true, and a
        // seventh character turns it false again.
        val inputCode = code.onlyNumberUnsigned()
        accountSecurityViewStates = accountSecurityViewStates.copy(
            verificationCode = inputCode,
            enterVerificationContinue = inputCode.length == 6
        )
    }

    // goto Verify verifyEmail
    private fun toVerifyVerifyEmail() {
        // Opens type 1, process 3, where processContinue clears the code, sends a new one and
        // starts the countdown.
        processContinue(1, 3)
    }

    // goto Confirm verifyEmail
    private fun toConfirmVerifyEmail() {
        // Opens type 1, process 2, the confirmation step before any code is sent.
        processContinue(1, 2)
    }

    // implement click continue, goto next process
    private fun processContinue(nextType: Int, nextProcess: Int) {
        // Only this method writes type and process. A (type, process) pair that is not listed
        // falls through without changing the state.
        when (nextType) {
            0 -> {
                // Returning to the start clears the code and all password inputs with their
                // visibility and error flags.
                accountSecurityViewStates = accountSecurityViewStates.copy(
                    type = 0,
                    process = 1,
                    verificationCode = "",
                    resetPassword = "",
                    resetPasswordVisibility = false,
                    resetPasswordError = false,
                    resetRePassword = "",
                    resetRePasswordVisibility = false,
                    resetRePasswordError = false,
                )
            }

            1 -> {
                when (nextProcess) {
                    2 -> {
                        accountSecurityViewStates = accountSecurityViewStates.copy(
                            type = 1,
                            process = 2,
                        )
                    }

                    3 -> {
                        // The state is written first, so the send reads the current email. The
                        // countdown starts only after sendVerificationCode has been set false;
                        // otherwise it would exit at once.
                        accountSecurityViewStates = accountSecurityViewStates.copy(
                            type = 1,
                            process = 3,
                            verificationCode = "",
                            sendVerificationCode = false,
                            enterVerificationContinue = false
                        )

                        sendVerificationCodeToEmail(accountSecurityViewStates.email, 4)
                        sendVerificationCodeLeftTimeCountDown(accountSecurityViewStates.type)
                    }

                    4 -> {
                        accountSecurityViewStates = accountSecurityViewStates.copy(
                            type = 1,
                            process = 4,
                            verificationCode = "",
                            sendVerificationCode = false,
                            enterVerificationContinue = false
                        )
                    }
                }
            }

            3 -> {
                when (nextProcess) {
                    2 -> {
                        accountSecurityViewStates = accountSecurityViewStates.copy(
                            type = 3,
                            process = 2,
                        )
                    }

                    3 -> {
                        // This step mirrors type 1, process 3, but sends the code with 3 instead
                        // of 4.
                        accountSecurityViewStates = accountSecurityViewStates.copy(
                            type = 3,
                            process = 3,
                            verificationCode = "",
                            sendVerificationCode = false,
                            enterVerificationContinue = false
                        )

                        sendVerificationCodeToEmail(accountSecurityViewStates.email, 3)
                        sendVerificationCodeLeftTimeCountDown(accountSecurityViewStates.type)
                    }

                    4 -> {
                        accountSecurityViewStates = accountSecurityViewStates.copy(
                            type = 3,
                            process = 4,
                            resetPassword = "",
                            resetPasswordVisibility = false,
                            resetPasswordError = false,
                            resetRePassword = "",
                            resetRePasswordVisibility = false,
                            resetRePasswordError = false,
                            enterResetPasswordContinue = false
                        )
                    }

                    5 -> {
                        // The final reset step changes only type and process and leaves the inputs
                        // as they were.
                        accountSecurityViewStates = accountSecurityViewStates.copy(
                            type = 3,
                            process = 5,
                        )
                    }
                }
            }

            4 -> {
                when (nextProcess) {
                    2 -> {
                        accountSecurityViewStates = accountSecurityViewStates.copy(
                            type = 4,
                            process = 2,
                        )
                    }

                    // Step 3 of the close flow is the one processBack turns into navigation to
                    // customerCenter.
                    3 -> {
                        accountSecurityViewStates = accountSecurityViewStates.copy(
                            type = 4,
                            process = 3,
                        )
                    }
                }
            }
        }
    }

    // process previous
    private fun processBack() {
        // Going back from type 1 or 3 returns to type 0, step 1, whatever the current process is.
        // Type 0, type 2 and any unlisted type leave the screen through a GoBack event.
        when (accountSecurityViewStates.type) {
            0 -> {
                viewModelScope.launch {
                    goBack()
                }
            }

            1 -> {
                processContinue(0, 1)
            }

            2 -> {
                viewModelScope.launch {
                    goBack()
                }
            }

            3 -> {
                processContinue(0, 1)
            }

            4 -> {
                // In the close flow, back from the confirmation step returns to the start, and
                // back from step 3 navigates to customerCenter with popUpTo set to true. Any other
                // process value does nothing.
                when (accountSecurityViewStates.process) {
                    2 -> {
                        processContinue(0, 1)
                    }

                    3 -> {
                        viewModelScope.launch {
                            navTo("customerCenter", true)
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
}
