/*
 * Updates the orders lists after a cancel response: on status 200, each returned order's status
 * fields are copied into the matching entries of the all and unpaid lists, then a reload is
 * requested and a success message shown; any other status shows errorText.
 */
package com.galviria.store.viewmodel.customer

import android.widget.Toast
import com.galviria.store.MicApplication
import com.galviria.store.R
import com.galviria.store.data.model.order.CancelOrderResponse
import com.galviria.store.util.updateElement
import kotlinx.coroutines.flow.FlowCollector

/**
 * Applies a cancel response: on status 200 it patches the orders of the list, if any, then
 * refreshes and reports success.
 */
internal class MyOrdersViewModelCancelOrderCollector constructor(private val model: MyOrdersViewModel) : FlowCollector<CancelOrderResponse> {
    override suspend fun emit(value: CancelOrderResponse) {
        when (value.status) {
            200 -> {
                // A 200 with an empty list patches nothing, but still reloads and ends loading.
                if (value.ordersList.isNotEmpty()) {
                    // Each item is handled in its own try, so a failure on one order shows a toast
                    // and the loop goes on to the next.
                    value.ordersList.forEach { item ->
                        try {
                            // The counts come from the response itself, so each pass writes the
                            // same values; with an empty list they are not updated.
                            model.ordersListStates = model.ordersListStates.copy(
                                unpaidQty = value.unpaidQty,
                                canceledQty = value.canceledQty
                            )
                            // copy keeps every other field of the matched order and replaces only
                            // status, status text, time left and waiting payment.
                            model.ordersListAllStates.updateElement(predicate = {
                                it.orderId == item.orderId
                            }) { order ->
                                order.copy(
                                    orderStatus = item.orderStatus,
                                    orderStatusText = item.orderStatusText,
                                    timeLeft = item.timeLeft,
                                    waitingPayment = item.waitingPayment
                                )
                            }
                            // The unpaid list gets the same patch, so an order in both lists
                            // carries the same status fields.
                            model.ordersListUnpaidStates.updateElement(predicate = {
                                it.orderId == item.orderId
                            }) { order ->
                                order.copy(
                                    orderStatus = item.orderStatus,
                                    orderStatusText = item.orderStatusText,
                                    timeLeft = item.timeLeft,
                                    waitingPayment = item.waitingPayment
                                )
                            }
                        } catch (e: Exception) {
                            Toast.makeText(
                                MicApplication.context,
                                "error", Toast.LENGTH_SHORT
                            ).show()
                        }

                    }
                }

                // The reload is requested only on 200, after patching and before loading ends.
                model.getOrdersListData(
                    11,
                    1,
                    2
                )
                model.myOrdersStates = model.myOrdersStates.copy(isLoading = false)
                val message = MicApplication.context.getString(R.string.order_canceled_successfully)
                model.showMessage(message)
            }
            else -> {
                // Non-200 responses skip patching and reloading; the response's errorText is shown
                // as is.
                model.myOrdersStates = model.myOrdersStates.copy(isLoading = false)
                model.showMessage(value.errorText)
            }
        }
    }

}
