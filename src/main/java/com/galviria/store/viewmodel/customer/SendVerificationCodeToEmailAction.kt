package com.galviria.store.viewmodel.customer

import com.galviria.store.data.model.customer.SendVerificationCodeToEmailRequest
import com.galviria.store.data.repository.CustomerRepository
import com.galviria.store.util.commonCatch
import kotlinx.coroutines.CoroutineScope

internal class SendVerificationCodeToEmailAction (private val email: String, private val type: Int, private val viewModel: AccountSecurityViewModel) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val codeRequest = SendVerificationCodeToEmailRequest (email = email, type = type)
        // commonCatch receives showMessage so caught errors can be reported to the user, then runs
        // the failure hook.
        CustomerRepository.sendVerificationCodeToEmail (request = codeRequest).commonCatch (viewModel.showMessage) {
            // Receives the flow collector and the caught throwable, matching the other failure
            // hooks.
            SendVerificationCodeFailure () (this, it)
        }.collect (collector = SendVerificationCodeCollector (viewModel = viewModel))
    }
}
