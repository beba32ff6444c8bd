/*
 * Forwards checkout requests to a CheckoutService implementation built once on first access of
 * this object, passing each request object through unchanged and returning the parsed response.
 */
package com.galviria.store.data.network.checkout

import com.galviria.store.data.model.checkout.CheckoutCheckDataRequest
import com.galviria.store.data.model.checkout.CheckoutCheckDataResponse
import com.galviria.store.data.model.checkout.CheckoutRequest
import com.galviria.store.data.model.checkout.CheckoutResponse
import com.galviria.store.data.network.ServiceCreator

object CheckoutNetwork {

    private val service =
        ServiceCreator.create(CheckoutService::class.java)

    suspend fun getCheckoutData(data: CheckoutRequest): CheckoutResponse {
        return service.getCheckoutData(data)
    }

    /**
     * Failures from the call are not handled here and propagate to the caller.
     */
    suspend fun checkoutCheckData(data: CheckoutCheckDataRequest): CheckoutCheckDataResponse {
        return service.checkoutCheckData(data)
    }

}
