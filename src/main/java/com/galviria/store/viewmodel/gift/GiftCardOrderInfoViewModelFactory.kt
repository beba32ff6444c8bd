/*
 * Creates GiftCardOrderInfoViewModel for one order id, whatever class is asked for; the cast to T
 * is unchecked.
 */
package com.galviria.store.viewmodel.gift

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class GiftCardOrderInfoViewModelFactory(private val orderId: Int) :
    ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        GiftCardOrderInfoViewModel(orderId) as T
}
