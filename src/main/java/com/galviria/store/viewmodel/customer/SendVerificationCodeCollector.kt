package com.galviria.store.viewmodel.customer

import com.galviria.store.data.model.customer.SendVerificationCodeToEmailResponse
import kotlinx.coroutines.flow.FlowCollector

internal class SendVerificationCodeCollector (private val viewModel: AccountSecurityViewModel): FlowCollector<SendVerificationCodeToEmailResponse> {
    override suspend fun emit(response: SendVerificationCodeToEmailResponse) {
        // A failed send with a blank message shows nothing; successful sends are silent too.
        if (! response.sentSuccessful && response.message.isNotBlank())
            viewModel.showMessage (response.message)
    }
}
