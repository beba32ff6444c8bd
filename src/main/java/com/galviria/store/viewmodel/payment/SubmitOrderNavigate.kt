/*
 * Waits two seconds, then opens the order info page for the order ID held in the payment state.
 */
package com.galviria.store.viewmodel.payment

import kotlinx.coroutines.delay

internal class SubmitOrderNavigate(private val model: AuthorizenetPaymentViewModel) {
    suspend operator fun invoke() {
        delay(2000)
        model.navToOrderInfoPage(model.authorizenetPaymentStates.orderId)
    }
}
