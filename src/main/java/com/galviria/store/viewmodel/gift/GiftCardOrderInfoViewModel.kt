/*
 * Loads one gift-card order's details into observable Compose state and lets the screen pay for
 * the order or switch its payment method. The screen sends user intents through dispatch. These
 * either start a repository flow whose results are copied into orderInfoStates, or send one-off
 * events through a channel that the UI reads as viewEvents. Each repository call raises isLoading
 * when its flow starts and lowers it on each emission and in the handler passed to commonCatch.
 * Payment navigation depends on paymentMethod, which comes from the detail load or a successful
 * method change.
 */
package com.galviria.store.viewmodel.gift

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
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class GiftCardOrderInfoViewModel(orderId: Int) : ViewModel() {

    /**
     * Immutable snapshot of the screen. Each change replaces the whole object with copy, so
     * Compose sees a new value.
     */
    data class OrderInfoStates (
        val allowCancel: Boolean = false,
        val billingAddress: BillingAddress = BillingAddress(),
        val shippingAddress: ShippingAddress = ShippingAddress(),
        val currency: String = "",
        val currencySymbol: String = "",
        val orderComment: String = "",
        val orderDate: String = "",
        val orderId: Int = 0,
        val orderProducts: List<OrderDetailProduct> = emptyList(),
        val orderStatusHistory: List<OrderStatusHistory> = emptyList(),
        val orderTotal: List<OrderTotal> = emptyList(),
        val paymentMethod: String = "",
        val total: Double = 0.0,
        val waitingPayment: Boolean = false,
        val payCode: List<String> = emptyList(),
        val isLoading: Boolean = false
    )

    /**
     * Only this class may assign the state. Readers in a composable recompose when a new copy is
     * set.
     */
    var orderInfoStates by mutableStateOf(OrderInfoStates())
        private set

    /**
     * The buffered channel holds events sent while no collector is active. receiveAsFlow hands
     * each event to just one collector.
     */
    private val _viewEvent = Channel<GiftCardOrderInfoViewEvent>(Channel.BUFFERED)
    val viewEvents: Flow<GiftCardOrderInfoViewEvent> = _viewEvent.receiveAsFlow()

    /**
     * Passed to commonCatch as the message callback. It is public so callers can post a message
     * too.
     */
    val showMessage: suspend (String) -> Unit = { msg: String ->
        _viewEvent.send(GiftCardOrderInfoViewEvent.ShowMessage(msg))
    }
    private val navTo: suspend (String) -> Unit = { route: String ->
        _viewEvent.send(GiftCardOrderInfoViewEvent.NavTo(route))
    }

    /**
     * Single entry point for UI intents. The when covers both action subclasses.
     */
    fun dispatch(action: GiftCardOrderInfoViewAction) {
        when(action) {
            is GiftCardOrderInfoViewAction.PayOrder -> payOder(action.orderId)
            is GiftCardOrderInfoViewAction.ChangePaymentMethod -> changePaymentMethod(action.paymentMethod)
        }
    }

    private fun getOrderDetailData(orderId: Int) {
        // A non-positive id starts no request and leaves the default state in place.
        if (orderId > 0) {
            viewModelScope.launch {
                // onStart sets isLoading before the first request. The trailing lambda clears
                // isLoading again.
                commonCatch(
                    OrderRepository.getOrderDetailData(orderId).onStart {
                        orderInfoStates = orderInfoStates.copy(isLoading = true)
                    },
                    showMessage
                ) { _,_ ->
                    orderInfoStates = orderInfoStates.copy(isLoading = false)
                }.collect { it ->
                    orderInfoStates = orderInfoStates.copy(isLoading = false)
                    // A response whose order id is not positive only clears isLoading and keeps
                    // all earlier fields.
                    if (it.orderDetail.orderId > 0) {
                        val orderDetail = it.orderDetail
                        // Each assignment copies the latest state, so fields set earlier in this
                        // block are kept.
                        orderInfoStates = orderInfoStates.copy(orderId = orderDetail.orderId)
                        orderInfoStates = orderInfoStates.copy(billingAddress = orderDetail.billingAddress)
                        orderInfoStates = orderInfoStates.copy(shippingAddress = orderDetail.shippingAddress)
                        orderInfoStates = orderInfoStates.copy(currency = orderDetail.currency)
                        orderInfoStates = orderInfoStates.copy(currencySymbol = orderDetail.currencySymbol)
                        // A blank comment keeps the previous value, which is the empty default on
                        // first load.
                        if (orderDetail.orderComment.isNotBlank())
                            orderInfoStates = orderInfoStates.copy(orderComment = orderDetail.orderComment)
                        orderInfoStates = orderInfoStates.copy(orderDate = orderDetail.orderDate)
                        orderInfoStates = orderInfoStates.copy(orderProducts = orderDetail.orderProducts)
                        orderInfoStates = orderInfoStates.copy(orderStatusHistory = orderDetail.orderStatusHistory)
                        orderInfoStates = orderInfoStates.copy(orderTotal = orderDetail.orderTotal)
                        orderInfoStates = orderInfoStates.copy(paymentMethod = orderDetail.paymentMethod)
                        orderInfoStates = orderInfoStates.copy(total = orderDetail.total)
                        orderInfoStates = orderInfoStates.copy(waitingPayment = orderDetail.waitingPayment)
                    }
                }
            }
        }


    }

    /**
     * Navigates to a payment screen chosen by the current payment method. For example, "paypal"
     * with order 42 gives the route "paypalPaymentV2/42". Any other method sends nothing.
     */
    private fun payOder(orderId: Int) {
        if (orderId > 0) {
            viewModelScope.launch {
                // The method is read when the coroutine runs, so a completed change of method
                // decides the route.
                when(orderInfoStates.paymentMethod) {
                    "paypal" -> {
                        navTo("paypalPaymentV2/$orderId")
                    }
                    "authorizenet" -> {
                        navTo("authorizentnetPayment/$orderId")
                    }
                }
            }
        }
    }

    private fun changePaymentMethod(paymentMethod: String) {
        // An empty method, or the one already in use, sends no request. Only the launch is guarded
        // by this if.
        if (paymentMethod.isNotEmpty() && paymentMethod != orderInfoStates.paymentMethod)
            viewModelScope.launch {
                // The order id comes from state, so it is 0 until the detail load has filled it
                // in.
                val request = ChangePaymentMethodRequest(orderInfoStates.orderId, paymentMethod)
                commonCatch(
                    OrderRepository.changeOrderPaymentMethod(request).onStart {
                        orderInfoStates = orderInfoStates.copy(isLoading = true)
                    },
                    showMessage
                ) { _,_ ->
                    orderInfoStates = orderInfoStates.copy(isLoading = false)
                }.collect {
                    // Only status 100 updates payCode and paymentMethod. Any other status just
                    // clears isLoading below.
                    if (it.status == 100) {
                        if (it.payCode.isNotBlank()) {
                            // The decrypted text is split on commas, so "x,y" becomes two pay-code
                            // entries.
                            val payCodeDecrypt = AESCryptUtil.decrypt(it.payCode)
                            val payCode = payCodeDecrypt.split(",")
                            if (payCode.isNotEmpty())
                                orderInfoStates = orderInfoStates.copy(payCode = payCode)
                        }
                        // Setting the method here makes a later PayOrder pick the new route.
                        orderInfoStates = orderInfoStates.copy(paymentMethod = paymentMethod)
                    }
                    orderInfoStates = orderInfoStates.copy(isLoading = false)
                }
            }
    }

    /**
     * Intents the screen may send through dispatch.
     */
    sealed class GiftCardOrderInfoViewAction {
        data class PayOrder(val orderId: Int) : GiftCardOrderInfoViewAction()
        data class ChangePaymentMethod(val paymentMethod: String) : GiftCardOrderInfoViewAction()
    }

    /**
     * One-off effects for the UI: a message to show or a route to open.
     */
    sealed class GiftCardOrderInfoViewEvent {
        data class ShowMessage(val message: String) : GiftCardOrderInfoViewEvent()
        data class NavTo(val route: String) : GiftCardOrderInfoViewEvent()
    }

    /**
     * Initializers and init blocks run in textual order. Placing this last means the state,
     * channel and showMessage already exist when the load starts.
     */
    init {
        getOrderDetailData(orderId)
    }
}
