/*
 * Sends the payment id request when the flow is collected, so each collection repeats the call and
 * emits its response.
 */
package com.galviria.store.data.repository

import com.galviria.store.data.model.payment.SavePaymentIdRequest
import com.galviria.store.data.model.payment.SavePaymentIdResponse
import com.galviria.store.data.network.order.OrderNetwork
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun savePaymentId(data: SavePaymentIdRequest): Flow<SavePaymentIdResponse> = flow {
    emit(OrderNetwork.savePaymentId(data))
}
