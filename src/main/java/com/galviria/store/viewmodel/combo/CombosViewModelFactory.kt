/*
 * Builds a CombosViewModel with the factory's id, default 0, whatever modelClass is requested,
 * through an unchecked cast.
 */
package com.galviria.store.viewmodel.combo

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class CombosViewModelFactory(
    private val id: Int = 0
) : ViewModelProvider.NewInstanceFactory() {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return CombosViewModel(id) as T
    }
}
