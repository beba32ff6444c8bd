/*
 * Lets ViewModelProvider build a ProductDetailViewModel that carries a product id, which defaults
 * to 0.
 */
package com.galviria.store.viewmodel.product

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ProductDetailViewModelFactory(private val productId: Int = 0) :
    ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // modelClass is not consulted.
        return ProductDetailViewModel(productId) as T
    }
}
