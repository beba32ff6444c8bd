package com.galviria.store.viewmodel.customer

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Factory for creating a [LoginOrRegisterViewModel] with a constructor that takes an [Int] type.
 */
class LoginOrRegisterViewModelFactory(private val type: Int = 0) :
    ViewModelProvider.NewInstanceFactory() {
    /**
     * The cast is unchecked: whatever modelClass is asked for, this factory always returns a
     * LoginOrRegisterViewModel.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        LoginOrRegisterViewModel(type) as T
}
