/*
 * Holds the Compose state for a payment-success screen: construction records the type and, for a
 * positive order id, starts loading the order detail from OrderRepository in viewModelScope. Each
 * emission clears the loading flag and, when the returned order id is positive, copies the order
 * id, total text and a payment method display name into the state. The screen reads
 * paymentSuccessStates, and only this class writes it.
 */
package com.galviria.store.viewmodel.payment

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galviria.store.MicConfigs
import com.galviria.store.data.repository.OrderRepository
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.onStart

class PaymentSuccessViewModel(orderId: Int, type: Int) : ViewModel() {
    /**
     * Each update replaces the whole value via copy, so Compose observers see every change.
     */
    var paymentSuccessStates: PaymentSuccessStates by mutableStateOf(
        PaymentSuccessStates()
    )
        private set

    init {
        paymentSuccessStates = paymentSuccessStates.copy(
            type = type
        )
        getOrderDetailData(orderId)
    }

    private fun getOrderDetailData(orderId: Int) {
        // A zero or negative id skips loading, so the state keeps its defaults apart from type.
        if(orderId>0) {
            viewModelScope.launch {
                OrderRepository.getOrderDetailData(orderId)
                    .onStart {
                        paymentSuccessStates = paymentSuccessStates.copy(
                            isLoading = true
                        )
                    }
                    .collect {
                        paymentSuccessStates = paymentSuccessStates.copy(
                            isLoading = false
                        )
                        val orderDetail = it.orderDetail
                        // A detail with order id 0 or less still ends loading but leaves the order
                        // fields at their defaults.
                        if (orderDetail.orderId > 0) {
                            val paymentMethodName =
                                if (MicConfigs.PAYMENT_METHODS.containsKey(orderDetail.paymentMethod)) {
                                    MicConfigs.PAYMENT_METHODS[orderDetail.paymentMethod]!!
                                } else {
                                    orderDetail.paymentMethod
                                }
                            paymentSuccessStates = paymentSuccessStates.copy(
                                orderId = orderDetail.orderId,
                                totalText = orderDetail.totalText,
                                paymentMethod = paymentMethodName
                            )
                        }
                    }
            }
        }
    }

    data class PaymentSuccessStates(
        val type: Int = 1,
        val orderId: Int = 0,
        val total: Double = 0.0,
        val totalText: String = "",
        val paymentMethod: String = "",
        val isLoading: Boolean = false
    )

    sealed class PaymentSuccessViewEvent

    sealed class PaymentSuccessViewAction
}
