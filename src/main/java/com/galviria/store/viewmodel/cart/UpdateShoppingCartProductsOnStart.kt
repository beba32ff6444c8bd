/*
 * Sets isLoading when a cart products update starts. Its counterpart,
 * UpdateShoppingCartProductsOnError, clears it on failure.
 */
package com.galviria.store.viewmodel.cart

import com.galviria.store.data.model.cart.UpdateShoppingCartProductsResponse
import kotlinx.coroutines.flow.FlowCollector

class UpdateShoppingCartProductsOnStart(private val model: CartViewModel) {

    suspend operator fun invoke(collector: FlowCollector<UpdateShoppingCartProductsResponse?>) {
        model.cartStates = model.cartStates.copy(
            isLoading = true
        )
    }
}
