/*
 * Builds PaymentSuccessViewModel from an order id and a type, both required, for any requested
 * class; the cast to T is unchecked.
 */
package com.galviria.store.viewmodel.payment

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Passes the route arguments to PaymentSuccessViewModel.
 */
class PaymentSuccessViewModelFactory(
    private val orderId: Int,
    private val type: Int
) : ViewModelProvider.NewInstanceFactory() {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return PaymentSuccessViewModel(orderId, type) as T
    }
}
