/*
 * Confirms receipt of one order: builds a request from orderId, collects the repository flow, and
 * hands start, error and each response to three helper classes that update the shared
 * MyOrdersViewModel.
 */
package com.galviria.store.viewmodel.customer

import com.galviria.store.data.model.order.ConfirmOrderReceiptRequest
import com.galviria.store.data.repository.OrderRepository
import com.galviria.store.util.commonCatch
import kotlinx.coroutines.flow.onStart

internal class ConfirmOrderReceipt constructor(private val orderId: Int, private val model: MyOrdersViewModel) {
    suspend fun invoke() {
        val confirmOrderReceiptRequest = ConfirmOrderReceiptRequest(orderId)
        OrderRepository.confirmOrderReceipt(confirmOrderReceiptRequest)
            .onStart {
                // onStart fires before any response arrives, so loading shows first.
                ConfirmOrderReceiptStart(model).emit(this)
            }
            .commonCatch(model.showMessage) {
                ConfirmOrderReceiptCatch(model).emit(this)
            }.collect(ConfirmOrderReceiptCollector(model, orderId))
    }
}
