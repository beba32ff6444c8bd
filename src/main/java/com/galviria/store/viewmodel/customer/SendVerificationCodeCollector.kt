/*
 * Collects verification-code send responses and shows the server's message through a callback when
 * sending failed.
 */
package com.galviria.store.viewmodel.customer

import com.galviria.store.data.model.customer.SendVerificationCodeToEmailResponse
import kotlinx.coroutines.flow.FlowCollector

internal class SendVerificationCodeCollector (private val showMessage: suspend (String) -> Unit): FlowCollector<SendVerificationCodeToEmailResponse> {
    /**
     * Each view model constructor only takes its showMessage callback, so the collector keeps no
     * view model reference.
     */
    constructor(viewModel: AccountSecurityViewModel) : this(viewModel.showMessage)
    // The login/register flow's copy (SendVerificationCodeCollector.2) does the same with its own view model.
    constructor(model: LoginOrRegisterViewModel) : this(model.showMessage)

    override suspend fun emit(response: SendVerificationCodeToEmailResponse) {
        // A failed send with a blank message shows nothing, and successful sends are silent.
        if (! response.sentSuccessful && response.message.isNotBlank())
            showMessage (response.message)
    }
}
