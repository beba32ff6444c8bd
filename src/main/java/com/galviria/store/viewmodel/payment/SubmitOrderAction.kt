package com.galviria.store.viewmodel.payment

import com.galviria.store.data.model.payment.SubmitAuthorizeOrderRequest
import com.galviria.store.data.repository.AuthorizeRepository
import com.galviria.store.util.commonCatch
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.onStart

internal class SubmitOrderAction(
    private val request: SubmitAuthorizeOrderRequest,
    private val model: AuthorizenetPaymentViewModel
) {
    suspend operator fun invoke() {
        // The loading flag is set before the request runs; errors go through commonCatch, which is
        // given showMessage, and SubmitOrderCatch clears the flag.
        AuthorizeRepository.submitAuthorizeOrder(request).filterNotNull()
            .onStart { SubmitOrderStart(model).invoke() }
            .commonCatch(model.showMessage) { collector, cause ->
                SubmitOrderCatch(model).invoke(collector, cause)
            }.collect(SubmitOrderCollector(model))
    }
}
