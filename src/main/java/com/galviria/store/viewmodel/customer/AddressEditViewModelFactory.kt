/*
 * Builds an AddressEditViewModel from the given address id and type, whatever ViewModel class is
 * requested.
 */
package com.galviria.store.viewmodel.customer

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class AddressEditViewModelFactory(
    private val addressId: Int = 0,
    private val type: Int  = 0
): ViewModelProvider.NewInstanceFactory() {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return AddressEditViewModel(addressId, type) as T
    }
}
