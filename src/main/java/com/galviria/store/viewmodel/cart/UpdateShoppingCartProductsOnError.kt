/*
 * When a cart products update fails, it only clears isLoading. It ignores the error and emits
 * nothing to the collector.
 */
package com.galviria.store.viewmodel.cart

import com.galviria.store.data.model.cart.UpdateShoppingCartProductsResponse
import kotlinx.coroutines.flow.FlowCollector

class UpdateShoppingCartProductsOnError(private val model: CartViewModel) {

    suspend operator fun invoke(collector: FlowCollector<UpdateShoppingCartProductsResponse?>, e: Throwable) {
        model.cartStates = model.cartStates.copy(
            isLoading = false
        )
    }
}
