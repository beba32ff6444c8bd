/*
 * Has an invoke shaped like a Flow catch handler for cart loads. On failure it clears isRefreshing
 * for type 2 and isLoading otherwise, undoing GetShoppingCartOnStart, and ignores the error.
 */
package com.galviria.store.viewmodel.cart

import com.galviria.store.data.model.cart.GetShoppingCartResponse
import kotlinx.coroutines.flow.FlowCollector

class GetShoppingCartOnError(private val type: Int, private val model: CartViewModel) {

    suspend operator fun invoke(collector: FlowCollector<GetShoppingCartResponse?>, e: Throwable) {
        if (type == 2)
            model.cartStates = model.cartStates.copy(
                isRefreshing = false
            )
        else
            model.cartStates = model.cartStates.copy(
                isLoading = false
            )
    }
}
