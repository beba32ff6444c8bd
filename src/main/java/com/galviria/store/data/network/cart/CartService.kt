/*
 * Retrofit turns each suspend method into an HTTP call and converts the response body to the
 * declared type. The relative paths resolve against the base URL of the Retrofit instance that
 * creates the service. The two POSTs send their request object as the body, and the two GETs take
 * no arguments.
 */
package com.galviria.store.data.network.cart

import com.galviria.store.data.model.cart.AddToCartRequest
import com.galviria.store.data.model.cart.AddToCartResponse
import com.galviria.store.data.model.cart.GetShoppingCartProductsNumResponse
import com.galviria.store.data.model.cart.GetShoppingCartResponse
import com.galviria.store.data.model.cart.UpdateShoppingCartProductRequest
import com.galviria.store.data.model.cart.UpdateShoppingCartProductsResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface CartService {

    @POST("cart/add")
    suspend fun addToCart(@Body data: AddToCartRequest): AddToCartResponse

    @GET("cart")
    suspend fun getShoppingCart(): GetShoppingCartResponse

    @POST("cart/update")
    suspend fun updateShoppingCartProducts(@Body data: UpdateShoppingCartProductRequest): UpdateShoppingCartProductsResponse

    @GET("cart/products_num")
    suspend fun getShoppingCartProductsNum(): GetShoppingCartProductsNumResponse
}
