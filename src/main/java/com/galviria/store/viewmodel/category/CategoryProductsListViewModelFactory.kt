/*
 * Builds a CategoryProductsListViewModel with the factory's category id, which defaults to 0, and
 * ignores which modelClass is requested.
 */
package com.galviria.store.viewmodel.category

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class CategoryProductsListViewModelFactory(
    private val categoryId: Int = 0
) : ViewModelProvider.NewInstanceFactory() {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return CategoryProductsListViewModel(categoryId) as T
    }
}
