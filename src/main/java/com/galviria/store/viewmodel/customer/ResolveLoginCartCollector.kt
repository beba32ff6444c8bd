/*
 * A single shared collector that copies the cart product count from each response into the
 * app-wide MicApplication total.
 */
package com.galviria.store.viewmodel.customer

import com.galviria.store.MicApplication
import com.galviria.store.data.model.cart.GetShoppingCartProductsNumResponse

import kotlinx.coroutines.flow.FlowCollector

object ResolveLoginCartCollector : FlowCollector<GetShoppingCartProductsNumResponse> {
    override suspend fun emit(value: GetShoppingCartProductsNumResponse) {
        // A zero or negative count is ignored, so the earlier global total stays.
        if (value.cartProductsNum > 0) {
            MicApplication.globalShoppingCartSumNum = value.cartProductsNum
        }
    }
}
