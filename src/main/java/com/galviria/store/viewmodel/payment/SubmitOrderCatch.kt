package com.galviria.store.viewmodel.payment

import com.galviria.store.data.model.payment.SubmitAuthorizeOrderResponse
import kotlinx.coroutines.flow.FlowCollector

internal class SubmitOrderCatch {
    /**
     * Swallows the error so the flow ends quietly; the message is left to commonCatch.
     */
    suspend operator fun invoke(collector: FlowCollector<SubmitAuthorizeOrderResponse>, cause: Throwable) {
            // Nothing else to do on failure
    }
}
