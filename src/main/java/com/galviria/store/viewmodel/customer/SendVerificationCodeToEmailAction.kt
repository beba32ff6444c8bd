/*
 * Builds a verification-code request from the email and type, sends it through the customer
 * repository, and routes the outcome. Errors pass through commonCatch with the message callback
 * and then the failure handler. Emitted responses go to a collector that shows failure messages.
 */
package com.galviria.store.viewmodel.customer

import com.galviria.store.data.model.customer.SendVerificationCodeToEmailRequest
import com.galviria.store.data.repository.CustomerRepository
import com.galviria.store.util.commonCatch
import kotlinx.coroutines.CoroutineScope

internal class SendVerificationCodeToEmailAction (private val email: String, private val type: Int, private val showMessage: suspend (String) -> Unit) {
    /**
     * Both view model constructors keep only the view model's showMessage callback.
     */
    constructor(email: String, type: Int, viewModel: AccountSecurityViewModel) : this(email, type, viewModel.showMessage)
    // The login/register flow's copy (SendVerificationCodeToEmailAction.2) sends the same request for its own view model.
    constructor(email: String, type: Int, model: LoginOrRegisterViewModel) : this(email, type, model.showMessage)

    suspend operator fun invoke(scope: CoroutineScope) {
        val codeRequest = SendVerificationCodeToEmailRequest (email = email, type = type)
        // collect suspends until the repository flow completes, so the caller waits for the whole
        // send.
        CustomerRepository.sendVerificationCodeToEmail (data = codeRequest).commonCatch (showMessage) {
            // this is the catch block's flow collector, passed with the throwable it.
            SendVerificationCodeFailure () (this, it)
        }.collect (collector = SendVerificationCodeCollector (showMessage))
    }
}
