/*
 * Builds OrderLogisticsViewModel from the order id on each create call, for any requested class;
 * the cast to the erased T is unchecked.
 */
package com.galviria.store.viewmodel.order

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Passes the route arguments to OrderLogisticsViewModel.
 */
class OrderLogisticsViewModelFactory(
    private val orderId: Int
) : ViewModelProvider.NewInstanceFactory() {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return OrderLogisticsViewModel(orderId) as T
    }
}
