/*
 * Has an invoke shaped like a Flow onStart action for cart loads. Type 2 sets isRefreshing and any
 * other type sets isLoading. The collector and the error handler clear the same flag for the same
 * type.
 */
package com.galviria.store.viewmodel.cart

import com.galviria.store.data.model.cart.GetShoppingCartResponse
import kotlinx.coroutines.flow.FlowCollector

class GetShoppingCartOnStart(private val type: Int, private val model: CartViewModel) {

    suspend operator fun invoke(collector: FlowCollector<GetShoppingCartResponse?>) {
        if (type == 2) {
            model.cartStates = model.cartStates.copy(
                isRefreshing = true
            )
        }
        else {
            model.cartStates = model.cartStates.copy(
                isLoading = true
            )
        }
    }
}
