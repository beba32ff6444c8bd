/*
 * Waits one second, then opens the order info page for the order ID in the payment state.
 */
package com.galviria.store.viewmodel.payment

import kotlinx.coroutines.delay

internal class PaymentFailureDelay(private val model: AuthorizenetPaymentViewModel) {
    suspend operator fun invoke() {
        delay(1000)
        model.navToOrderInfoPage(model.authorizenetPaymentStates.orderId)
    }
}
