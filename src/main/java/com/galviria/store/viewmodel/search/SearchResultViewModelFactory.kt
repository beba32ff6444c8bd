/*
 * Lets ViewModelProvider build a SearchResultViewModel that carries the search keywords given to
 * this factory.
 */
package com.galviria.store.viewmodel.search

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class SearchResultViewModelFactory(private val keywords: String = "") :
    ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // modelClass is not consulted.
        return SearchResultViewModel(keywords) as T
    }
}
