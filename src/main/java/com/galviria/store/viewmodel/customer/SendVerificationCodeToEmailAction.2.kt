package com.galviria.store.viewmodel.customer

import com.galviria.store.data.model.customer.SendVerificationCodeToEmailRequest
import com.galviria.store.data.repository.CustomerRepository
import com.galviria.store.util.commonCatch

import kotlinx.coroutines.CoroutineScope

class SendVerificationCodeToEmailAction(
    private val email: String,
    private val type: Int,
    private val model: LoginOrRegisterViewModel
) {

    /**
     * Builds the request, then collects the repository flow; failures go to commonCatch, which
     * shows the message and calls the empty handler, and replies go to
     * SendVerificationCodeCollector. Loading state is never changed by this action.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        val request = SendVerificationCodeToEmailRequest(
            email = email,
            type = type
        )

        CustomerRepository.sendVerificationCodeToEmail(
            request = request
        ).commonCatch(
            showMessage = model.showMessage,
            errorHandler = SendVerificationCodeErrorHandler()::invoke
        ).collect(
            collector = SendVerificationCodeCollector(
                model = model
            )
        )
    }
}
