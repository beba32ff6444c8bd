/*
 * Wraps two checkout network calls as single-value flows whose work runs on the IO dispatcher.
 * Callers can collect the results off the main thread. The object holds no state, and the two
 * calls need no set order.
 */
package com.galviria.store.data.repository

import com.galviria.store.data.model.checkout.CheckoutCheckDataRequest
import com.galviria.store.data.model.checkout.CheckoutCheckDataResponse
import com.galviria.store.data.model.checkout.CheckoutRequest
import com.galviria.store.data.model.checkout.CheckoutResponse
import com.galviria.store.data.network.checkout.CheckoutNetwork
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

object CheckoutRepository {

    suspend fun getCheckoutData(data: CheckoutRequest): Flow<CheckoutResponse?> {
        return flow {
            // The flow is cold, so the request is sent only on collection, and again on every
            // collection.
            emit(CheckoutNetwork.getCheckoutData(data))
        }.flowOn(Dispatchers.IO)
    }

    suspend fun checkoutCheckData(data: CheckoutCheckDataRequest): Flow<CheckoutCheckDataResponse?> {
        return flow {
            emit(CheckoutNetwork.checkoutCheckData(data))
        }.flowOn(Dispatchers.IO)
    }

}
