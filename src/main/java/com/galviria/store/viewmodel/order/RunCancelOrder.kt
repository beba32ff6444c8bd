/*
 * Sends a cancel request for the given order through OrderRepository, updating view model state at
 * start, on error and on each response through the neighbouring handlers.
 */
package com.galviria.store.viewmodel.order

import com.galviria.store.data.model.order.CancelOrderRequest
import com.galviria.store.data.repository.OrderRepository
import com.galviria.store.util.commonCatch

import kotlinx.coroutines.flow.onStart

internal suspend fun OrderDetailViewModel.runCancelOrder(orderId: Int, productsAddToCart: Int) {
    val request = CancelOrderRequest(
        orderId = orderId,
        productsAddToCart = productsAddToCart
    )

    // onStart runs before the request emits, so the dialog closes first; errors go to commonCatch,
    // whose lambda ends loading.
    OrderRepository
        .cancelOrder(request)
        .onStart { cancelOrderOnStart() }
        .commonCatch(showMessage) { cancelOrderOnError(it) }
        .collect(CancelOrderCollector(this))
}
