/*
 * Loads one order's details into Compose-observable state and lets the screen change that order's
 * payment method. The constructor's order id starts the detail load, and later requests from the
 * screen go through dipatch to private handlers. Each network path follows the same pattern. A
 * repository flow sets isLoading when it starts, clears it on error or when a response is
 * collected, and replaces orderInfoStates with a modified copy. Error messages reach the screen as
 * one-shot events through a buffered channel exposed as a flow.
 */
package com.galviria.store.viewmodel.order

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galviria.store.data.model.order.BillingAddress
import com.galviria.store.data.model.order.ChangePaymentMethodRequest
import com.galviria.store.data.model.order.OrderDetailProduct
import com.galviria.store.data.model.order.OrderStatusHistory
import com.galviria.store.data.model.order.OrderTotal
import com.galviria.store.data.model.order.ShippingAddress
import com.galviria.store.data.repository.OrderRepository
import com.galviria.store.util.AESCryptUtil
import com.galviria.store.util.commonCatch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class OrderInfoViewModel(
    orderId : Int
) : ViewModel() {
    sealed class OrderInfoViewAction {
        data class PayOrder(val orderId : Int) : OrderInfoViewAction()
        data class ChangePaymentMethod(val paymentMethod : String) : OrderInfoViewAction()
    }

    /**
     * One-shot outputs for the screen, delivered through viewEvents rather than held in the state
     * object.
     */
    sealed class OrderInfoViewEvent {
        data class NavTo(val route: String) : OrderInfoViewEvent()
        data class ShowMessage(val message: String) : OrderInfoViewEvent()
    }

    /**
     * Immutable snapshot of the screen's data. Every update builds a new copy instead of mutating
     * fields, so Compose sees a new value and recomposes.
     */
    data class OrderInfoStates(
        val allowCancel : Boolean = false,
        val billingAddress: BillingAddress = BillingAddress(),
        val shippingAddress: ShippingAddress = ShippingAddress(),
        val currency : String = "",
        val currencySymbol : String = "",
        val orderComment : String = "",
        val orderDate : String = "",
        val orderId : Int = 0,
        val orderProducts : List<OrderDetailProduct> = emptyList(),
        val orderStatusHistory : List<OrderStatusHistory> = emptyList(),
        val orderTotal : List<OrderTotal> = emptyList(),
        val paymentMethod : String = "",
        val total : Double = 0.0,
        val waitingPayment : Boolean = false,
        val orderStatus : Int = 0,
        val orderStatusText : String = "",
        val payCode : List<String> = emptyList(),
        val isLoading : Boolean = false,
    )

    /**
     * Only this class can replace the state, and Compose readers recompose whenever the reference
     * changes.
     */
    var orderInfoStates by mutableStateOf(OrderInfoStates())
        private set

    // Event
    private val _viewEvents = Channel<OrderInfoViewEvent>(Channel.BUFFERED)
    /**
     * Each event goes to a single collector, and events sent while nobody collects wait in the
     * buffer.
     */
    val viewEvents = _viewEvents.receiveAsFlow()

    /**
     * Passed to commonCatch as the error reporter, so failures reach the screen as ShowMessage
     * events.
     */
    private val showMessage: suspend (String) -> Unit = { message ->
        _viewEvents.send(OrderInfoViewEvent.ShowMessage(message))
    }

    init {
        // Loading starts as soon as the view model is created, so the screen gets data without
        // dispatching anything.
        getOrderDetailData(orderId)
    }

    fun dipatch(action: OrderInfoViewAction) {
        when (action) {
            is OrderInfoViewAction.PayOrder -> {
                payOder(action.orderId)
            }
            is OrderInfoViewAction.ChangePaymentMethod -> {
                changePaymentMethod(action.paymentMethod)
            }
        }
    }

    private fun payOder(orderId : Int) {

    }

    private fun getOrderDetailData(orderId : Int) {
        // A non-positive id skips the request entirely and leaves the default state in place.
        if (orderId > 0) {
            viewModelScope.launch {
                OrderRepository.getOrderDetailData(orderId)
                    .onStart {
                        // onStart runs before the request emits, so loading shows while the screen
                        // waits for the response.
                        orderInfoStates = orderInfoStates.copy(isLoading = true)
                    }
                    .commonCatch(showMessage) {
                        // Clears loading on failure; without this, the loading flag would stay on
                        // after an error.
                        orderInfoStates = orderInfoStates.copy(isLoading = false)
                    }
                    .collect { response ->
                        orderInfoStates = orderInfoStates.copy(isLoading = false)

                        // A response whose order id is not positive only clears loading and leaves
                        // every other field unchanged.
                        if (response.orderDetail.orderId > 0) {
                            orderInfoStates = orderInfoStates.copy(
                                currency = response.orderDetail.currency,
                                currencySymbol = response.orderDetail.currencySymbol,
                                orderDate = response.orderDetail.orderDate,
                                orderId = response.orderDetail.orderId,
                                orderProducts = response.orderDetail.orderProducts,
                                orderStatusHistory = response.orderDetail.orderStatusHistory,
                                orderTotal = response.orderDetail.orderTotal,
                                paymentMethod = response.orderDetail.paymentMethod,
                                total = response.orderDetail.total,
                                waitingPayment = response.orderDetail.waitingPayment,
                                orderStatus = response.orderDetail.orderStatus
                            )

                            // A null or whitespace-only telephone is replaced with an empty string
                            // on the response object itself, so the stored billing address never
                            // holds null there.
                            if (response.orderDetail.billingAddress.telephone.isNullOrBlank()) {
                                response.orderDetail.billingAddress.telephone = ""
                            }
                            orderInfoStates = orderInfoStates.copy(billingAddress = response.orderDetail.billingAddress)

                            if (response.orderDetail.shippingAddress.telephone.isNullOrBlank()) {
                                response.orderDetail.shippingAddress.telephone = ""
                            }

                            orderInfoStates = orderInfoStates.copy(shippingAddress = response.orderDetail.shippingAddress)

                            // Only a non-blank comment replaces the stored one. Otherwise the
                            // previous value is kept, which is the empty default on the first
                            // load.
                            if (response.orderDetail.orderComment != null && !response.orderDetail.orderComment.isBlank()) {
                                orderInfoStates = orderInfoStates.copy(orderComment = response.orderDetail.orderComment)
                            }

                            if (!response.payCode.isBlank()) {
                                // The pay code is passed through AESCryptUtil.decrypt and the
                                // result is split on commas. For example, a decrypted "x,y"
                                // becomes the list ["x", "y"].
                                val list = AESCryptUtil.decrypt(response.payCode).split(",")

                                if (list.isNotEmpty()) {
                                    orderInfoStates = orderInfoStates.copy(payCode = list)
                                }
                            }
                        }
                    }
            }
        }
    }

    private fun changePaymentMethod(paymentMethod: String) {
        // Ignores empty input and any method equal to the current one. With "B" already stored,
        // dispatching "B" sends no request.
        if (paymentMethod.length > 0 && paymentMethod != orderInfoStates.paymentMethod) {
            viewModelScope.launch {
                // The order id is read from state, so it is 0 until a detail load has succeeded.
                val request = ChangePaymentMethodRequest(orderInfoStates.orderId, paymentMethod)

                OrderRepository.changeOrderPaymentMethod(request)
                    .onStart {
                        orderInfoStates = orderInfoStates.copy(isLoading = true)
                    }
                    .commonCatch(showMessage) {
                        orderInfoStates = orderInfoStates.copy(isLoading = false)
                    }
                    .collect { response ->
                        if (response.status == 100) {
                            if (!response.payCode.isBlank()) {
                                val list = AESCryptUtil.decrypt(response.payCode).split(",")

                                if (list.isNotEmpty()) {
                                    orderInfoStates = orderInfoStates.copy(payCode = list)
                                }
                            }

                            orderInfoStates = orderInfoStates.copy(
                                paymentMethod = paymentMethod,
                                waitingPayment = response.waitingPayment
                            )
                        }
                        // Runs after every emitted response regardless of its status, so loading
                        // is cleared for both accepted and rejected changes.
                        orderInfoStates = orderInfoStates.copy(isLoading = false)
                    }
            }
        }
    }
}
