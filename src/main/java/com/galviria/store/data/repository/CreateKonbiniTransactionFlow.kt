/*
 * Creates a convenience-store payment transaction by passing the request to the network layer
 * inside a cold flow.
 */
package com.galviria.store.data.repository

import com.galviria.store.data.model.payment.CreateKonbiniTransactionRequest
import com.galviria.store.data.model.payment.CreateKonbiniTransactionResponse
import com.galviria.store.data.network.order.OrderNetwork
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * コンビニ支払いトランザクション作成
 */
fun createKonbiniTransaction(data: CreateKonbiniTransactionRequest): Flow<CreateKonbiniTransactionResponse> = flow {
    // Each collection makes a new call with the same request, and errors reach the collector.
    emit(OrderNetwork.createKonbiniTransaction(data))
}
