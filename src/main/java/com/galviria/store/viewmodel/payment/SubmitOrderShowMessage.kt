/*
 * Shows a submit response's message through the view model; called on the main thread for non-201
 * responses.
 */
package com.galviria.store.viewmodel.payment

import com.galviria.store.data.model.payment.SubmitAuthorizeOrderResponse

internal class SubmitOrderShowMessage(
    private val model: AuthorizenetPaymentViewModel,
    private val response: SubmitAuthorizeOrderResponse
) {
    suspend operator fun invoke() {
        model.showMessage(response.msg)
    }
}
