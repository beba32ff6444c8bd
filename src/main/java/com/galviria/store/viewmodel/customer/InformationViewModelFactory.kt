/*
 * Creates an InformationViewModel with the factory's infoId, which defaults to 0, whatever
 * ViewModel class is requested.
 */
package com.galviria.store.viewmodel.customer

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class InformationViewModelFactory(private val infoId: Int = 0) :
    ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        InformationViewModel(infoId) as T
}
