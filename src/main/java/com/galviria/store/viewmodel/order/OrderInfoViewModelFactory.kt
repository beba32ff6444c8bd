/*
 * For any requested class, create builds OrderInfoViewModel with the order id; since T is erased,
 * the cast performs no check.
 */
package com.galviria.store.viewmodel.order

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Passes the route arguments to OrderInfoViewModel.
 */
class OrderInfoViewModelFactory(
    private val orderId: Int
) : ViewModelProvider.NewInstanceFactory() {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return OrderInfoViewModel(orderId) as T
    }
}
