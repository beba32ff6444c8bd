/*
 * Handles each submit response: state 201 approves the payment with the returned token; any other
 * state shows the response message on the main thread, then navigates to order info.
 */
package com.galviria.store.viewmodel.payment

import com.galviria.store.data.model.payment.SubmitAuthorizeOrderResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector

internal class SubmitOrderCollector(private val model: AuthorizenetPaymentViewModel) : FlowCollector<SubmitAuthorizeOrderResponse> {
    override suspend fun emit(response: SubmitAuthorizeOrderResponse) {
        if (response.state == 201) {
            model.payApprove(model.authorizenetPaymentStates.orderId, response.token)
        } else {
            withContext(Dispatchers.Main) {
                SubmitOrderShowMessage(model, response).invoke()
            }
            // Also navigate on failure, but after showing message
            withContext(Dispatchers.Main) {
                SubmitOrderNavigate(model).invoke()
            }
        }
        // Runs after both branches, so for a non-201 response loading stays on through the
        // two-second wait before navigation.
        model.authorizenetPaymentStates = model.authorizenetPaymentStates.copy(submitLoading = false)
    }
}
