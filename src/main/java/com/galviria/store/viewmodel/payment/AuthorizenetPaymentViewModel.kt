/*
 * Runs the Authorize.net card payment screen for one order. On creation it loads the order detail
 * through OrderRepository, with a collector filling authorizenetPaymentStates, then sets
 * linkToAuthorize so the UI can open the payment web page. The page's JavaScript calls the inner
 * web interface, and submitOrder packs the page's token with the order's amount and billing
 * address for SubmitOrderAction. Navigation and messages reach the UI as one-shot events through a
 * buffered channel, and payApprove posts an encrypted status change for the order.
 */
package com.galviria.store.viewmodel.payment

import android.content.Context
import android.webkit.JavascriptInterface
import android.widget.Toast
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.galviria.store.MicApplication
import com.galviria.store.data.model.order.BillingAddress
import com.galviria.store.data.model.order.OrderCustomerInfo
import com.galviria.store.data.model.order.OrderDetailProduct
import com.galviria.store.data.model.order.OrderStatusChangeRequest
import com.galviria.store.data.model.order.OrderStatusHistory
import com.galviria.store.data.model.order.OrderTotal
import com.galviria.store.data.model.order.ShippingAddress
import com.galviria.store.data.model.payment.AuthorizeDataResponse
import com.galviria.store.data.model.payment.SubmitAuthorizeOrderRequest
import com.galviria.store.data.repository.OrderRepository
import com.galviria.store.util.AESCryptUtil
import com.galviria.store.util.commonCatch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

/**
 * orderId goes only to initData; a zero or negative id skips loading, yet linkToAuthorize is still
 * set to true with every other field left at its default.
 */
class AuthorizenetPaymentViewModel(orderId: Int) : ViewModel() {

    /**
     * Holds all screen state; each change replaces the whole value through copy, so the defaults
     * stand until the order detail collector fills them.
     */
    data class AuthorizenetPaymentStates(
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
        val productionMode: Boolean = true,
        val total: Double = 0.0,
        val amount: Double = 0.0,
        val waitingPayment: Boolean = false,
        val customerInfo: OrderCustomerInfo = OrderCustomerInfo(),
        val linkToAuthorize: Boolean = false,
        val authorizeToken: String = "",
        val authorizeId: String = "",
        val authorizeKey: String = "",
        val authorizeJsUrl: String = "",
        val isLoading: Boolean = false,
        val submitLoading: Boolean = false
    )

    /**
     * Assigning a new copy makes Compose recompose readers; the internal setter lets the module's
     * collector and action classes that receive this view model update it.
     */
    var authorizenetPaymentStates by mutableStateOf(AuthorizenetPaymentStates())
        internal set

    /**
     * With a buffered channel, send suspends only when the buffer is full, so events sent before
     * the UI starts collecting wait; receiveAsFlow hands each event to one collector once.
     */
    private val _viewEvents = Channel<AuthorizenetPaymentViewEvent>(Channel.BUFFERED)
    val viewEvent: Flow<AuthorizenetPaymentViewEvent> = _viewEvents.receiveAsFlow()

    sealed class AuthorizenetPaymentViewAction

    sealed class AuthorizenetPaymentViewEvent {
        data class ShowMessage(val message: String) : AuthorizenetPaymentViewEvent()
        data class NavToOrderInfoPage(val orderId: Int) : AuthorizenetPaymentViewEvent()
        data class NavToPaymentSuccessPage(val orderId: Int) : AuthorizenetPaymentViewEvent()
    }

    /**
     * These suspend lambdas let helpers such as commonCatch and the action classes emit events
     * without touching the channel.
     */
    internal val navToPaymentSuccessPage: suspend (Int) -> Unit = { orderId ->
        _viewEvents.send(AuthorizenetPaymentViewEvent.NavToPaymentSuccessPage(orderId))
    }

    internal val navToOrderInfoPage: suspend (Int) -> Unit = { orderId ->
        _viewEvents.send(AuthorizenetPaymentViewEvent.NavToOrderInfoPage(orderId))
    }

    internal val showMessage: suspend (String) -> Unit = { msg ->
        _viewEvents.send(AuthorizenetPaymentViewEvent.ShowMessage(msg))
    }

    init {
        initData(orderId)
    }

    /**
     * Because getOrderDetailData suspends until the flow's collect returns, linkToAuthorize turns
     * true only after loading ends.
     */
    private fun initData(orderId: Int) {
        viewModelScope.launch {
            getOrderDetailData(orderId)
            authorizenetPaymentStates = authorizenetPaymentStates.copy(linkToAuthorize = true)
        }
    }

    private suspend fun getOrderDetailData(orderId: Int) {
        if (orderId <= 0) return
        OrderRepository.getOrderDetailData(orderId)
            .onStart {
                authorizenetPaymentStates = authorizenetPaymentStates.copy(isLoading = true)
            }
            .commonCatch(showMessage) {
                // isLoading is cleared here; the page can also clear it through closeLoading.
                authorizenetPaymentStates = authorizenetPaymentStates.copy(isLoading = false)
            }
            .collect(GetOrderDetailDataCollector(this@AuthorizenetPaymentViewModel))
    }

    internal fun payApprove(orderId: Int, data1: String, data2: String = "", orderData: String = "") {
        // Nothing happens unless orderId is positive and data1 has text. For example, orderId 57,
        // data1 "A" and no data2 give "57,1,A,", keeping the trailing comma.
        if (orderId > 0 && data1.isNotBlank()) {
            // Payload format: "<orderId>,1,<thirdId1>,<thirdId2>", sent encrypted
            val result = "$orderId,1,$data1,$data2"
            val payStr = AESCryptUtil.encrypt(input = result)
            val data = OrderStatusChangeRequest(data = payStr)
            viewModelScope.launch {
                // The status change's answer leads on to the success page.
                PayApproveAction(data, this@AuthorizenetPaymentViewModel, orderId)()
            }
        }
    }

    // Bridge exposed to the JavaScript of the Authorize.net payment web page
    inner class AuthorizenetPaymentWebInterface {
        /**
         * The application context is used, so the bridge holds no reference to an activity.
         */
        private val mContent: Context = MicApplication.context

        @JavascriptInterface
        fun showToast(toast: String) {
            Toast.makeText(mContent, toast, Toast.LENGTH_SHORT).show()
        }

        @JavascriptInterface
        fun paymentFailure() {
            // Bridge methods run off the main thread; launching in viewModelScope moves the send
            // onto its main dispatcher.
            viewModelScope.launch {
                // Uses the order id taken from the loaded detail, which stays 0 if loading never
                // filled it.
                navToOrderInfoPage(authorizenetPaymentStates.orderId)
            }
        }

        @JavascriptInterface
        fun showPrint(data: String) {
            println("js function: $data")
        }

        @JavascriptInterface
        fun closeLoading() {
            authorizenetPaymentStates = authorizenetPaymentStates.copy(isLoading = false)
        }

        @JavascriptInterface
        fun submitOrder(orderDataStr: String) {
            if (orderDataStr.isNotBlank()) {
                // Malformed JSON makes Gson throw here, inside the bridge call.
                val orderDataJson = Gson().fromJson(orderDataStr, AuthorizeDataResponse::class.java)
                // Amount, billing address and authorizeId are read from state at call time, so an
                // unloaded order sends its empty defaults.
                val data =
                    SubmitAuthorizeOrderRequest(orderDataJson.dataDescriptor, orderDataJson.dataValue, authorizenetPaymentStates.orderId,
                        authorizenetPaymentStates.amount, authorizenetPaymentStates.billingAddress.firstName,
                        authorizenetPaymentStates.billingAddress.lastName,
                        authorizenetPaymentStates.billingAddress.streetAddress,
                        authorizenetPaymentStates.billingAddress.city,
                        authorizenetPaymentStates.billingAddress.state,
                        authorizenetPaymentStates.billingAddress.country,
                        authorizenetPaymentStates.billingAddress.postcode,
                        authorizenetPaymentStates.authorizeId)
                viewModelScope.launch {
                    // State 201 approves the payment (payApprove), then the success page; any
                    // other answer shows its message and returns to the order.
                    SubmitOrderAction(data, this@AuthorizenetPaymentViewModel)()
                }
            }
        }
    }

}
