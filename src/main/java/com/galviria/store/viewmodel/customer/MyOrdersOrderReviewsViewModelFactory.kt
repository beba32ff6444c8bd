/*
 * Creates MyOrdersOrderReviewsViewModel with the given status, default 1.
 */
package com.galviria.store.viewmodel.customer

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Factory for MyOrdersOrderReviewsViewModel.
 */
class MyOrdersOrderReviewsViewModelFactory(
    private val status: Int = 1
) : ViewModelProvider.NewInstanceFactory() {
    
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The cast is unchecked, so a request for any other class fails at the caller with
        // ClassCastException.
        return MyOrdersOrderReviewsViewModel(status) as T
    }
}
