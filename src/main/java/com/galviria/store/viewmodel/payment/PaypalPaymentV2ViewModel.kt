/*
 * Runs a PayPal payment screen. On creation it checks the order through OrderRepository and copies
 * the order details into Compose-observed state. If the server's encrypted pay code decrypts to a
 * non-blank value, it sets linkToPaypal so the UI can start the web flow. JavaScript in a WebView
 * calls the inner interface to save the PayPal id, report approval, toggle loading and ask for
 * navigation. Navigation and messages go out through a buffered channel read as a flow, so each
 * event reaches one collector once. State is always replaced by copy, never changed in place.
 */
package com.galviria.store.viewmodel.payment

import android.content.Context
import android.webkit.JavascriptInterface
import android.widget.Toast
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.galviria.store.MicApplication
import com.galviria.store.data.model.order.OrderStatusChangeRequest
import com.galviria.store.data.model.payment.PayPalResponse
import com.galviria.store.data.model.payment.PaypalChangeDeliveryRequest
import com.galviria.store.data.model.payment.SavePaymentIdRequest
import com.galviria.store.data.repository.OrderRepository
import com.galviria.store.util.AESCryptUtil
import com.galviria.store.util.commonCatch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

/**
 * The constructor's orderId is used only by checkOrderId in init; the loaded id is kept in state.
 */
class PaypalPaymentV2ViewModel(orderId: Int): ViewModel() {
    data class PaypalPaymentStates(
        val orderId: Int = 0,
        val paymentMethod: String = "",
        val currency: String = "",
        val orderTotal: Double = 0.0,
        val countryCode: String = "",
        val linkToPaypal: Boolean = false,
        val payCode: String = "",
        val isError:Boolean = false,
        val isLoading: Boolean = false,
    )
    /**
     * Keeping the value in Compose state means UI that reads paypalPaymentStates recomposes on
     * every copy assigned here.
     */
    private var paypalPaymentStatesState = mutableStateOf(PaypalPaymentStates())
    var paypalPaymentStates: PaypalPaymentStates
        get() = paypalPaymentStatesState.value
        private set(value) {
            paypalPaymentStatesState.value = value
        }

    //校验订单并加载支付信息
    private fun checkOrderId(orderId: Int) {
        // A zero or negative id sends no request, so the state stays at its defaults with isError
        // false.
        if(orderId > 0){
            viewModelScope.launch {
                // onStart raises isLoading before the request. On failure, commonCatch reports
                // through showMessage and clears isLoading.
                OrderRepository.checkOrderData(orderId)
                    .onStart { paypalPaymentStates = paypalPaymentStates.copy(isLoading = true) }
                    .commonCatch(showMessage){ paypalPaymentStates = paypalPaymentStates.copy(isLoading = false) }
                    .collect {
                        // Both status 100 and a true checkResult are required; anything else marks
                        // the state as an error.
                        if(it.status == 100 && it.checkResult){
                            //订单有效，赋值信息
                            paypalPaymentStates = paypalPaymentStates.copy(
                                orderId = it.orderId,
                                paymentMethod = it.paymentMethod,
                                currency = it.currency,
                                orderTotal = it.orderTotal,
                                countryCode = it.countryCode
                            )
                            //如果加密字符串不为空，尝试解密
                            if(it.payCode.isNotBlank()){
                                // A blank result is treated as a failed decrypt. Then linkToPaypal
                                // stays false and isLoading stays as onStart set it.
                                val aseStr = AESCryptUtil.decrypt(it.payCode)
                                //解密成功，赋值payCode，并进入paypal环节
                                if(aseStr.isNotBlank()){
                                    // isLoading stays true here; the web page clears it later
                                    // through closeLoading.
                                    paypalPaymentStates = paypalPaymentStates.copy(
                                        payCode = aseStr,
                                        linkToPaypal = true,
                                        isLoading = true
                                    )
                                }
                            }
                        }else{
                            paypalPaymentStates = paypalPaymentStates.copy(isError = true)
                        }
                    }
            }
        }
    }

    /**
     * No actions are declared in the sealed class, so every call falls to the empty branch.
     */
    fun dispatch(action: PaypalPaymentViewAction) {
        when (action) {
            else -> {}
        }
    }
    //region ViewAction
    sealed class PaypalPaymentViewAction()
    //endregion

    //region ViewEvent
    private val _viewEvents: Channel<PaypalPaymentViewEvent> = Channel(Channel.BUFFERED)
    /**
     * With a buffered channel, send returns without waiting for a collector until the buffer
     * fills.
     */
    val viewEvent: Flow<PaypalPaymentViewEvent> = _viewEvents.receiveAsFlow()

    sealed class PaypalPaymentViewEvent {
        data class NavToOrderDetailPage(val orderId: Int) : PaypalPaymentViewEvent()
        data class NavToPaymentSuccessPage(val orderId: Int) : PaypalPaymentViewEvent()
        data class ShowMessage(val message: String) : PaypalPaymentViewEvent()
    }

    /**
     * These senders are suspend lambdas, so callers must be inside a coroutine, as the web
     * interface methods are.
     */
    private val navToPaymentSuccessPage: suspend (Int) -> Unit = { orderId ->
        _viewEvents.send(
            PaypalPaymentViewEvent.NavToPaymentSuccessPage(
                orderId
            )
        )
    }
    private val navToOrderDetailPage: suspend (Int) -> Unit = { orderId ->
        _viewEvents.send(
            PaypalPaymentViewEvent.NavToOrderDetailPage(
                orderId
            )
        )
    }
    private val showMessage: suspend (String) -> Unit = { message ->
        _viewEvents.send(
            PaypalPaymentViewEvent.ShowMessage(
                message
            )
        )
    }
    //endregion

    init {
        // This runs after the channel and the lambdas above are initialized. That matters because
        // checkOrderId passes showMessage to commonCatch while launching.
        checkOrderId(orderId)
    }

    /**
     * Being inner gives the page's callbacks access to this ViewModel's state and viewModelScope.
     */
    inner class PaypalPaymentWebInterface {
        private val mContent: Context = MicApplication.context
        //web内展示信息
        @JavascriptInterface
        fun showToast(toast: String){
            // The application context is used rather than an activity, so a toast does not depend
            // on the screen that loaded the page.
            Toast.makeText(mContent, toast, Toast.LENGTH_SHORT).show()
        }

        //web内打印信息
        @JavascriptInterface
        fun showPrint(data: String){
            println("js function: $data")
        }
        //保存payment id
        @JavascriptInterface
        fun savePaypalId(orderId: String, paymentMethod: String, paypalId: String){
            // Both the id check and the request use the string parsed as an integer. The response
            // is collected and ignored.
            if(orderId.toInt() > 0 && paypalId.isNotEmpty()){
                val obj = SavePaymentIdRequest(orderId.toInt(),paymentMethod,paypalId)
                viewModelScope.launch {
                    OrderRepository.savePaymentId(obj).collect{ }
                }
            }
        }
        @JavascriptInterface
        fun payApprove(orderId: String, paypalId: String, transactionId: String, orderData: String){
            if(orderId.isNotBlank() && paypalId.isNotBlank()){
                // For example, orderId "42", paypalId "P1" and transactionId "T9" give
                // "42,1,P1,T9" before encryption. The transaction id is also sent in plain text as
                // extComment.
                val plStr = "$orderId,1,$paypalId,$transactionId"
                val aesStr = AESCryptUtil.encrypt(plStr)
                val obj = OrderStatusChangeRequest(aesStr, extComment = transactionId)
                //订单状态变更
                viewModelScope.launch {
                    OrderRepository.changeOrderStatus(obj).collect{
                        // The address update needs a status of 100 and non-blank order data. It
                        // reads only the first purchase unit's shipping details.
                        if(it.status == 100 && orderData.isNotBlank()){
                            //订单状态变更成功，请求变更订单收货地址
                            val orderDataObj = Gson().fromJson(orderData,PayPalResponse::class.java)
                            val purchaseAddress = orderDataObj.purchaseUnits[0].shipping.address
                            // A blank first address line skips the delivery change but still falls
                            // through to navigation.
                            if(purchaseAddress.addressLine1.isNotBlank()){
                                val deliveryObj = PaypalChangeDeliveryRequest(
                                    orderDataObj.purchaseUnits[0].shipping.name.fullName,
                                    purchaseAddress.addressLine1,
                                    purchaseAddress.adminArea1,
                                    purchaseAddress.adminArea2,
                                    purchaseAddress.countryCode,
                                    purchaseAddress.postalCode
                                )
                                // Nested collection suspends until the delivery change finishes,
                                // so navigation comes after it.
                                OrderRepository.changeDelivery(orderId.toInt(),deliveryObj).collect{}
                            }
                        }
                        // Navigation to the order detail page runs for each emission, whatever the
                        // status.
                        navToOrderDetailPage(orderId.toInt())
                    }
                }
            }
        }

        //跳转订单界面
        @JavascriptInterface
        fun navToOrderInfoPage(orderId: String){
            // A coroutine is launched because sending on the channel is a suspend call.
            viewModelScope.launch {
                navToOrderDetailPage(orderId.toInt())
            }
        }

        @JavascriptInterface
        fun navToPaymentSuccessPage(orderId: String){
            viewModelScope.launch {
                navToPaymentSuccessPage(orderId.toInt())
            }
        }

        @JavascriptInterface
        fun closeLoading(){
            // The page calls this once its PayPal content is ready, clearing the loading flag left
            // set after a successful decrypt.
            paypalPaymentStates = paypalPaymentStates.copy(isLoading = false)
        }

        @JavascriptInterface
        fun openLoading(){
            paypalPaymentStates = paypalPaymentStates.copy(isLoading = true)
        }
    }
}
