/*
 * Sets the submit loading flag; SubmitOrderAction runs it as the request flow starts.
 */
package com.galviria.store.viewmodel.payment

internal class SubmitOrderStart(private val model: AuthorizenetPaymentViewModel) {
    operator fun invoke() {
        model.authorizenetPaymentStates = model.authorizenetPaymentStates.copy(submitLoading = true)
    }
}
