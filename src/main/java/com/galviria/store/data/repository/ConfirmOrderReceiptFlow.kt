/*
 * Sends a confirmation that an order's items were received, through a cold flow that emits one
 * response.
 */
package com.galviria.store.data.repository

import com.galviria.store.data.model.order.ConfirmOrderReceiptRequest
import com.galviria.store.data.model.order.ConfirmOrderReceiptResponse
import com.galviria.store.data.network.order.OrderNetwork
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * 受け取り完了
 * 注文に対する商品の受け取り完了を確定する
 */
fun confirmOrderReceipt(data: ConfirmOrderReceiptRequest): Flow<ConfirmOrderReceiptResponse> = flow {
    // Nothing is sent until the flow is collected, and each further collection sends the request
    // again.
    emit(OrderNetwork.confirmOrderReceipt(data))
}
