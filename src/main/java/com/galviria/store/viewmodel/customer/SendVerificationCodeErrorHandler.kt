/*
 * Error callback for sending a verification code to email, with a collector-and-Throwable
 * signature; invoke takes no action.
 */
package com.galviria.store.viewmodel.customer

import com.galviria.store.data.model.customer.SendVerificationCodeToEmailResponse

import kotlinx.coroutines.flow.FlowCollector

class SendVerificationCodeErrorHandler {

    suspend operator fun invoke(
        collector: FlowCollector<SendVerificationCodeToEmailResponse>,
        e: Throwable
    ) {
    }
}
