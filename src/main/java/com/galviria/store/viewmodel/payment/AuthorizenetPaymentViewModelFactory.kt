/*
 * Each create call returns a new AuthorizenetPaymentViewModel for the order id, whatever class the
 * provider requests; the cast to T is unchecked.
 */
package com.galviria.store.viewmodel.payment

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Passes the route arguments to AuthorizenetPaymentViewModel.
 */
class AuthorizenetPaymentViewModelFactory(
    private val orderId: Int
) : ViewModelProvider.NewInstanceFactory() {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return AuthorizenetPaymentViewModel(orderId) as T
    }
}
