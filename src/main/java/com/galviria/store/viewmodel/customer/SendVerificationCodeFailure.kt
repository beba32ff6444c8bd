/*
 * Error handler for a failed verification-code send whose empty body leaves all state unchanged.
 */
package com.galviria.store.viewmodel.customer

import com.galviria.store.data.model.customer.SendVerificationCodeToEmailResponse
import kotlinx.coroutines.flow.FlowCollector

internal class SendVerificationCodeFailure {
    suspend operator fun invoke(collector: FlowCollector<SendVerificationCodeToEmailResponse>, e: Throwable) {

    }
}
