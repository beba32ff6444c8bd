package com.galviria.store.viewmodel.payment

import com.galviria.store.data.model.payment.SubmitAuthorizeOrderResponse
import kotlinx.coroutines.flow.FlowCollector

internal class SubmitOrderCatch(private val model: AuthorizenetPaymentViewModel) {
    /**
     * Ends the submit loading so the card can be submitted again; the message is left to commonCatch.
     */
    suspend operator fun invoke(collector: FlowCollector<SubmitAuthorizeOrderResponse>, cause: Throwable) {
        model.authorizenetPaymentStates = model.authorizenetPaymentStates.copy(submitLoading = false)
    }
}
