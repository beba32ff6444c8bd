/*
 * create returns PaypalPaymentV2ViewModel built with the order id, whatever class is requested;
 * the cast to erased T checks nothing.
 */
package com.galviria.store.viewmodel.payment

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Passes the route arguments to PaypalPaymentV2ViewModel.
 */
class PaypalPaymentV2ViewModelFactory(
    private val orderId: Int
) : ViewModelProvider.NewInstanceFactory() {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return PaypalPaymentV2ViewModel(orderId) as T
    }
}
