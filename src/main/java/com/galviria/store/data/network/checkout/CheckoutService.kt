/*
 * Declares the two checkout POST endpoints, each sending its request object as the serialized
 * body.
 */
package com.galviria.store.data.network.checkout

import com.galviria.store.data.model.checkout.CheckoutCheckDataRequest
import com.galviria.store.data.model.checkout.CheckoutCheckDataResponse
import com.galviria.store.data.model.checkout.CheckoutRequest
import com.galviria.store.data.model.checkout.CheckoutResponse
import retrofit2.http.Body
import retrofit2.http.POST

interface CheckoutService {

    /**
     * This call posts to checkout_v2, while checkoutCheckData posts to checkout/check_data; both
     * paths are relative to the base URL.
     */
    @POST("checkout_v2")
    suspend fun getCheckoutData(
        @Body data: CheckoutRequest,
    ): CheckoutResponse

    @POST("checkout/check_data")
    suspend fun checkoutCheckData(
        @Body data: CheckoutCheckDataRequest,
    ): CheckoutCheckDataResponse

}
