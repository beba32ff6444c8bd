/*
 * A single shared collector that copies each cart-count response's cartProductsNum into
 * MicApplication.globalShoppingCartSumNum, replacing any earlier value.
 */
package com.galviria.store.viewmodel.order

import com.galviria.store.MicApplication
import com.galviria.store.data.model.cart.GetShoppingCartProductsNumResponse

import kotlinx.coroutines.flow.FlowCollector

object ShoppingCartNumCollector : FlowCollector<GetShoppingCartProductsNumResponse> {
    override suspend fun emit(value: GetShoppingCartProductsNumResponse) {
        MicApplication.globalShoppingCartSumNum = value.cartProductsNum
    }
}
