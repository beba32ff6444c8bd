/*
 * create builds KonbiniPaymentViewModel from the order id regardless of modelClass; as T is
 * erased, the cast to it checks nothing.
 */
package com.galviria.store.viewmodel.payment

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Passes the route arguments to KonbiniPaymentViewModel.
 */
class KonbiniPaymentViewModelFactory(
    private val orderId: Int
) : ViewModelProvider.NewInstanceFactory() {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return KonbiniPaymentViewModel(orderId) as T
    }
}
