/*
 * Exposes methods to JavaScript running in a WebView, so page scripts can show toasts, print to
 * standard output and pass PayPal order data. Only methods annotated with JavascriptInterface are
 * callable from the page.
 */
package com.galviria.store.webInterface

import android.webkit.JavascriptInterface
import android.widget.Toast
import com.galviria.store.MicApplication
import com.galviria.store.data.model.order.OrderStatusChangeRequest
import com.galviria.store.data.model.payment.PayPalResponse
import com.galviria.store.util.AESCryptUtil
import com.galviria.store.util.JsonUtils

class PaypalPaymentWebInterfaceOld {
    /**
     * Uses the application context, so toasts do not depend on an activity.
     */
    private val mContent = MicApplication.context

    @JavascriptInterface
    fun showToast(toast: String) {
        Toast.makeText(mContent, toast, Toast.LENGTH_SHORT).show()
    }

    @JavascriptInterface
    fun showPrint(data: String) {
        println("js function: $data")
    }

    @JavascriptInterface
    fun payApprove(orderId: String, paypalId: String) {
        // Both ids must be non-blank before anything is built.
        if (orderId.isNotBlank() && paypalId.isNotBlank()) {
            // Joins the order id, the literal 1 and the PayPal id with commas, then encrypts the
            // result.
            val changeStatusData =
                AESCryptUtil.encrypt("$orderId,1,$paypalId")
            val orderStatusChangeRequest = OrderStatusChangeRequest(changeStatusData)
        }
    }

    @JavascriptInterface
    fun getOrderData(jsonStr: String) {
        if (jsonStr.isNotBlank()) {
            // Parsing yields a nullable PayPalResponse.
            val orderData: PayPalResponse? = JsonUtils.fromJson(jsonStr)
        }
    }
}
