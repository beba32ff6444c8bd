/*
 * Keeps the state of an order detail screen as one immutable Compose state value and replaces it
 * with edited copies as the order loads, changes or counts down. The screen sends user intents
 * through dispatch, which routes each one to a private handler. Network handlers collect an
 * OrderRepository flow, set isLoading in onStart and write the results back into
 * orderDetailStates. One-off messages and navigation requests travel through a buffered channel
 * exposed as viewEvents. Loading starts in init, and each successful load cancels any running
 * countdown, then starts a new one while the order waits for payment.
 */
package com.galviria.store.viewmodel.order

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galviria.store.data.model.order.BillingAddress
import com.galviria.store.data.model.order.CancelOrderRequest
import com.galviria.store.data.model.order.ChangePaymentMethodRequest
import com.galviria.store.data.model.order.OrderDetailExtendedDataItem
import com.galviria.store.data.model.order.OrderDetailProduct
import com.galviria.store.data.model.order.OrderStatusHistory
import com.galviria.store.data.model.order.OrderTotal
import com.galviria.store.data.model.order.ShippingAddress
import com.galviria.store.data.repository.OrderRepository
import com.galviria.store.util.commonCatch
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.receiveAsFlow

/**
 * The constructor orderId is used only by init; later requests take the id from the loaded state
 * or from the action.
 */
class OrderDetailViewModel(orderId: Int) : ViewModel() {
    /**
     * Only this module can write it (internal set), and each change replaces the whole object, so
     * Compose recomposes every reader of any field.
     */
    var orderDetailStates by mutableStateOf(OrderDetailStates())
        internal set

    /**
     * BUFFERED lets send return without waiting for a collector until the buffer fills.
     * receiveAsFlow hands each event to a single collector, so an event is consumed once and not
     * replayed.
     */
    private val _viewEvents = Channel<OrderDetailViewEvent>(Channel.BUFFERED)
    val viewEvents = _viewEvents.receiveAsFlow()

    /**
     * Holds the latest countdown so that a reload can cancel it before starting another; it is
     * null until the first countdown starts.
     */
    private var countDownJob: Job? = null

    private val navTo: suspend (String) -> Unit = { route ->
        _viewEvents.send(OrderDetailViewEvent.NavTo(route))
    }

    private val showMessage: suspend (String) -> Unit = { message ->
        _viewEvents.send(OrderDetailViewEvent.ShowMessage(message))
    }

    /**
     * The defaults describe an order that has not loaded yet, and the orderId of 0 is what the
     * cancel guards treat as no order.
     */
    data class OrderDetailStates(
        val orderId: Int = 0,
        val allowCancel: Boolean = false,
        val billingAddress: BillingAddress = BillingAddress(),
        val shippingAddress: ShippingAddress = ShippingAddress(),
        val currency: String = "",
        val currencySymbol: String = "",
        val orderComment: String = "",
        val orderDate: String = "",
        val orderProducts: List<OrderDetailProduct> = listOf(),
        val orderStatusHistory: List<OrderStatusHistory> = listOf(),
        val orderTotal: List<OrderTotal> = listOf(),
        val paymentMethod: String = "",
        val total: Double = 0.0,
        val waitingPayment: Boolean = false,
        val orderStatus: Int = 0,
        val orderStatusText: String = "",
        val timeLeft: Int = 0,
        val shippingMethod: String = "",
        val shippingDate: String = "",
        val payCode: List<String> = listOf(),
        val orderExtendedData: List<OrderDetailExtendedDataItem> = listOf(),
        val showOrderLogistics: Boolean = false,
        val openCancelOrderDialog: Boolean = false,
        val openChangePaymentMethodDialog: Boolean = false,
        val isLoading: Boolean = false,
    )

    sealed class OrderDetailViewEvent {
        data class ShowMessage(val message: String) : OrderDetailViewEvent()
        data class NavTo(val route: String) : OrderDetailViewEvent()
    }

    sealed class OrderDetailViewAction {
        data object OpenCancelOrderDialog : OrderDetailViewAction()
        data object CloseCancelOrderDialog : OrderDetailViewAction()
        data class CancelOrder(val orderId: Int, val productsAddToCart: Int) : OrderDetailViewAction()
        data object OpenChangePaymentMethodDialog : OrderDetailViewAction()
        data object CloseChangePaymentMethodDialog : OrderDetailViewAction()
        data class ChangePaymentMethod(val paymentMethod: String) : OrderDetailViewAction()
    }

    /**
     * The when covers every sealed action, so a new action does not compile until it gets a branch
     * here.
     */
    fun dispatch(action: OrderDetailViewAction) =
        when (action) {
            OrderDetailViewAction.OpenCancelOrderDialog -> openCancelOrderDialog()
            OrderDetailViewAction.CloseCancelOrderDialog -> closeCancelOrderDialog()
            is OrderDetailViewAction.CancelOrder -> cancelOrder(action.orderId, action.productsAddToCart)
            OrderDetailViewAction.OpenChangePaymentMethodDialog -> openChangePaymentMethodDialog()
            OrderDetailViewAction.CloseChangePaymentMethodDialog -> closeChangePaymentMethodDialog()
            is OrderDetailViewAction.ChangePaymentMethod -> changePaymentMethod(action.paymentMethod)
        }

    private fun changePaymentMethod(paymentMethod: String) {
        // An empty name, or the method already stored, sends no request and leaves the dialog as
        // it is.
        if (paymentMethod.isNotEmpty() && paymentMethod != orderDetailStates.paymentMethod) {
            viewModelScope.launch {
                OrderRepository.changeOrderPaymentMethod(
                    ChangePaymentMethodRequest(
                        orderId = orderDetailStates.orderId,
                        paymentMethod = paymentMethod
                    )
                ).onStart {
                    orderDetailStates = orderDetailStates.copy(isLoading = true)
                }.commonCatch(showMessage) {
                    // This block, passed to commonCatch along with showMessage, only clears
                    // isLoading and does not close the dialog.
                    orderDetailStates = orderDetailStates.copy(isLoading = false)
                }.collect {
                    // Success updates the method locally without reloading the order, so other
                    // fields such as the totals keep their previous values.
                    orderDetailStates = orderDetailStates.copy(
                        paymentMethod = paymentMethod,
                        openChangePaymentMethodDialog = false,
                        isLoading = false
                    )
                }
            }
        }
    }

    private fun openChangePaymentMethodDialog() {
        orderDetailStates = orderDetailStates.copy(openChangePaymentMethodDialog = true)
    }

    private fun closeChangePaymentMethodDialog() {
        orderDetailStates = orderDetailStates.copy(openChangePaymentMethodDialog = false)
    }

    private fun openCancelOrderDialog() {
        // Before the first load, orderId is still 0, so the dialog cannot open for an order that
        // has not arrived.
        if (orderDetailStates.orderId > 0)
            orderDetailStates = orderDetailStates.copy(openCancelOrderDialog = true)
    }

    private fun closeCancelOrderDialog() {
        orderDetailStates = orderDetailStates.copy(openCancelOrderDialog = false)
    }

    private fun cancelOrder(orderId: Int, productsAddToCart: Int) {
        // Uses the id carried by the action, not the one in the state.
        if (orderId > 0) {
            viewModelScope.launch {
                OrderRepository.cancelOrder(CancelOrderRequest(orderId, productsAddToCart))
                    .onStart {
                        orderDetailStates = orderDetailStates.copy(isLoading = true)
                    }.commonCatch(showMessage) {
                        orderDetailStates = orderDetailStates.copy(isLoading = false)
                    }.collect {
                        orderDetailStates = orderDetailStates.copy(
                            openCancelOrderDialog = false,
                            isLoading = false
                        )
                        // Reloads the order to show its new status; that load sets isLoading to
                        // true again in its own onStart.
                        getOrderDetailData(orderId = orderId)
                    }
            }
        }
    }

    private fun unpaidOrderCountDown() {
        //订单倒计时
        countDownJob = viewModelScope.launch {
            // A zero or negative timeLeft starts no countdown. The value is read when this
            // coroutine runs, from the state the load has just written.
            if (orderDetailStates.timeLeft <= 0)
                return@launch
            // Steps down once per second, so timeLeft is treated as seconds. Example: timeLeft 3
            // writes 3, 2, 1 and 0 one second apart, then reloads after one more second, so the
            // reload comes timeLeft + 1 seconds after the start.
            for (i in orderDetailStates.timeLeft downTo 0) {
                orderDetailStates = orderDetailStates.copy(timeLeft = i)
                delay(1000L)
                if(i == 0) {
                    // The reload fetches the current status and starts a fresh countdown if the
                    // order still waits for payment.
                    getOrderDetailData(orderId = orderDetailStates.orderId)
                }
            }
        }

    }

    init {
        // An orderId of 0 or less loads nothing and leaves the default state in place.
        getOrderDetailData(orderId = orderId)
    }

    /**
     * Each emitted detail overwrites every loaded field and clears isLoading, but keeps both
     * dialog flags as they were.
     */
    private fun getOrderDetailData(orderId: Int) {
        if (orderId > 0) {
            viewModelScope.launch {
                OrderRepository.getOrderDetail(orderId)
                    .onStart {
                        orderDetailStates = orderDetailStates.copy(isLoading = true)
                    }.commonCatch(showMessage) {
                        orderDetailStates = orderDetailStates.copy(isLoading = false)
                    }.collect { orderDetail ->
                        orderDetailStates = orderDetailStates.copy(
                            orderId = orderDetail.orderId,
                            allowCancel = orderDetail.allowCancel,
                            billingAddress = orderDetail.billingAddress,
                            shippingAddress = orderDetail.shippingAddress,
                            currency = orderDetail.currency,
                            currencySymbol = orderDetail.currencySymbol,
                            orderComment = orderDetail.orderComment,
                            orderDate = orderDetail.orderDate,
                            orderProducts = orderDetail.orderProducts,
                            orderStatusHistory = orderDetail.orderStatusHistory,
                            orderTotal = orderDetail.orderTotal,
                            paymentMethod = orderDetail.paymentMethod,
                            total = orderDetail.total,
                            waitingPayment = orderDetail.waitingPayment,
                            orderStatus = orderDetail.orderStatus,
                            orderStatusText = orderDetail.orderStatusText,
                            timeLeft = orderDetail.timeLeft,
                            shippingMethod = orderDetail.shippingMethod,
                            shippingDate = orderDetail.shippingDate,
                            payCode = orderDetail.payCode,
                            orderExtendedData = orderDetail.orderExtendedData,
                            showOrderLogistics = orderDetail.showOrderLogistics,
                            isLoading = false
                        )
                        countDownJob?.cancel()
                        // The running countdown stops whether or not the order still waits for
                        // payment. A new one starts only after the fetched timeLeft has been
                        // stored, because unpaidOrderCountDown reads its starting value from the
                        // state, not from orderDetail.
                        if (orderDetailStates.waitingPayment) {
                            unpaidOrderCountDown()
                        }
                    }
            }
        }
    }
}
