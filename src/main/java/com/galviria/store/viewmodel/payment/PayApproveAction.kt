/*
 * Sends an order status change through OrderRepository and collects the result with
 * PayApproveCollector, passing along the same view model and orderId.
 */
package com.galviria.store.viewmodel.payment

import com.galviria.store.data.model.order.OrderStatusChangeRequest
import com.galviria.store.data.repository.OrderRepository

class PayApproveAction(
    private val requestData: OrderStatusChangeRequest,
    private val viewModel: AuthorizenetPaymentViewModel,
    private val orderId: Int
) {

    suspend operator fun invoke() {
        // Suspends until the returned flow completes.
        OrderRepository.changeOrderStatus(requestData = requestData)
            .collect(collector = PayApproveCollector(viewModel = viewModel, orderId = orderId))
    }
}
