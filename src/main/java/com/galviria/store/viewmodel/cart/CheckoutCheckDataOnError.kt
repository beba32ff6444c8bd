/*
 * Has an invoke shaped like a Flow catch handler for checkout checks. On failure it only clears
 * isLoading, and it neither reads the error nor emits anything.
 */
package com.galviria.store.viewmodel.cart

import com.galviria.store.data.model.checkout.CheckoutCheckDataResponse
import kotlinx.coroutines.flow.FlowCollector

class CheckoutCheckDataOnError(private val model: CartViewModel) {

    suspend operator fun invoke(collector: FlowCollector<CheckoutCheckDataResponse?>, e: Throwable) {
        model.cartStates = model.cartStates.copy(
            isLoading = false
        )
    }
}
