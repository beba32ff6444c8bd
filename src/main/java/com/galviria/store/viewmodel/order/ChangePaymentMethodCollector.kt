/*
 * Applies a change-payment-method response to order detail state. Only on status 100 does it store
 * the chosen method and waitingPayment, plus invoice ids taken from decrypting a non-blank payCode
 * and splitting it on commas. Every response, whatever its status, then hides the payment dialog
 * and ends loading.
 */
package com.galviria.store.viewmodel.order

import com.galviria.store.data.model.order.ChangePaymentMethodResponse
import com.galviria.store.util.AESCryptUtil

import kotlinx.coroutines.flow.FlowCollector

internal class ChangePaymentMethodCollector(
    private val viewModel: OrderDetailViewModel,
    private val paymentMethod: String,
) : FlowCollector<ChangePaymentMethodResponse> {

    override suspend fun emit(value: ChangePaymentMethodResponse) {
        with(viewModel) {
            if (value.status == 100) {
                if (!value.payCode.isBlank()) {
                    // For example, a decrypted value "a,b" becomes invoiceId ["a", "b"].
                    val result = AESCryptUtil.decrypt(value.payCode).split(",")
                    if (result.isNotEmpty()) {
                        orderDetailStates = orderDetailStates.copy(invoiceId = result)
                    }
                }
                orderDetailStates = orderDetailStates.copy(paymentMethod = paymentMethod, waitingPayment = value.waitingPayment)
            }
            orderDetailStates = orderDetailStates.copy(showPaymentMethodDialog = false, isLoading = false)
        }
    }
}
