package com.galviria.store.viewmodel.customer

import com.galviria.store.data.model.customer.SendVerificationCodeToEmailResponse

import kotlinx.coroutines.flow.FlowCollector

class SendVerificationCodeCollector(private val model: LoginOrRegisterViewModel) :
    FlowCollector<SendVerificationCodeToEmailResponse> {

    override suspend fun emit(value: SendVerificationCodeToEmailResponse) {
        // A message is shown only for a failed send with non-blank text; a successful send shows
        // nothing here.
        if (!value.sentSuccessful && value.message.isNotBlank()) {
            model.showMessage.invoke(value.message)
        }
    }
}
