/*
 * Wraps each shopping-cart network call in a cold Flow that emits one response, running the
 * request on the IO dispatcher. Nothing is sent when a method returns; the request starts only
 * when the flow is collected, and again on each collection. Exceptions from the network layer
 * reach the collector.
 */
package com.galviria.store.data.repository

import com.galviria.store.data.model.cart.AddToCartRequest
import com.galviria.store.data.model.cart.AddToCartResponse
import com.galviria.store.data.model.cart.GetShoppingCartProductsNumResponse
import com.galviria.store.data.model.cart.GetShoppingCartResponse
import com.galviria.store.data.model.cart.UpdateShoppingCartProductRequest
import com.galviria.store.data.model.cart.UpdateShoppingCartProductsResponse
import com.galviria.store.data.network.cart.CartNetwork
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

object CartRepository {

    suspend fun addToCart(data: AddToCartRequest):Flow<AddToCartResponse> {
        return flow {
            // flowOn shifts only this upstream block to IO; the collector stays on its own
            // dispatcher.
            emit(CartNetwork.addToCart(data))
        }.flowOn(Dispatchers.IO)
    }
    suspend fun getShoppingCart():Flow<GetShoppingCartResponse> {
        return flow {
            emit(CartNetwork.getShoppingCart())
        }.flowOn(Dispatchers.IO)
    }

    suspend fun updateShoppingCartProducts(data: UpdateShoppingCartProductRequest):Flow<UpdateShoppingCartProductsResponse> {
        return flow {
            emit(CartNetwork.updateShoppingCartProducts(data))
        }.flowOn(Dispatchers.IO)
    }
    suspend fun getShoppingCartProductsNum():Flow<GetShoppingCartProductsNumResponse> {
        return flow {
            emit(CartNetwork.getShoppingCartProductsNum())
        }.flowOn(Dispatchers.IO)
    }
}
