/*
 * Has an invoke shaped like a Flow onStart action. It sets isLoading before a checkout check, and
 * the collector or the error handler clears it again.
 */
package com.galviria.store.viewmodel.cart

import com.galviria.store.data.model.checkout.CheckoutCheckDataResponse
import kotlinx.coroutines.flow.FlowCollector

class CheckoutCheckDataOnStart(private val model: CartViewModel) {

    suspend operator fun invoke(collector: FlowCollector<CheckoutCheckDataResponse?>) {
        model.cartStates = model.cartStates.copy(
            isLoading = true
        )
    }
}
