/*
 * Applies a receipt confirmation response to MyOrdersViewModel: on success it drops the order from
 * the shipped list, requests two list reloads and opens the review dialog; loading ends on both
 * outcomes.
 */
package com.galviria.store.viewmodel.customer

import com.galviria.store.data.model.order.ConfirmOrderReceiptResponse
import kotlinx.coroutines.flow.FlowCollector

internal class ConfirmOrderReceiptCollector constructor(private val model: MyOrdersViewModel, private val orderId: Int) : FlowCollector<ConfirmOrderReceiptResponse> {
    override suspend fun emit(value: ConfirmOrderReceiptResponse) {
        if (value.confirmResult) {
            // removeIf drops every shipped entry with this orderId, duplicates included.
            model.ordersListShippedStates.removeIf {
                it.orderId == orderId
            }
            model.getOrdersListData(
                8,
                1,
                2
            )
            model.getOrdersListData(
                0,
                1,
                2
            )
        }
        // The dialog closes whatever the result; the review dialog opens only when confirmResult is true.
        model.closeConfirmOrderReceiptDialog()
        if (value.confirmResult) model.openToReviewDialog(orderId = orderId)
        // Cleared on both outcomes, after the reload requests.
        model.myOrdersStates = model.myOrdersStates.copy(isLoading = false)
    }

}
