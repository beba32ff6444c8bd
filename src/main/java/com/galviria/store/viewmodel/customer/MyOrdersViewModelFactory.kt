/*
 * Builds a MyOrdersViewModel for whatever class is requested, passing the factory's status, which
 * defaults to zero.
 */
package com.galviria.store.viewmodel.customer

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class MyOrdersViewModelFactory(
    private val status: Int = 0
) : ViewModelProvider.NewInstanceFactory() {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return MyOrdersViewModel(status) as T
    }
}
