/*
 * Gives callers the cart endpoints as plain suspend calls. Each call goes to a Retrofit service
 * that ServiceCreator builds from CartService, and its response comes back unchanged.
 */
package com.galviria.store.data.network.cart

import com.galviria.store.data.model.cart.AddToCartRequest
import com.galviria.store.data.model.cart.UpdateShoppingCartProductRequest
import com.galviria.store.data.network.ServiceCreator

object CartNetwork {

    /**
     * Created once, on first use of the object, and shared by all four calls.
     */
    private val service = ServiceCreator.create(CartService::class.java)

    suspend fun addToCart(data: AddToCartRequest) = service.addToCart(data)

    suspend fun getShoppingCart() = service.getShoppingCart()

    suspend fun updateShoppingCartProducts(data: UpdateShoppingCartProductRequest) = service.updateShoppingCartProducts(data)

    suspend fun getShoppingCartProductsNum() = service.getShoppingCartProductsNum()

}
