/*
 * Cancels one order, passing orderId and productsAddToCart in the request, and collects the
 * repository flow through start, error and response helpers that all update the same
 * MyOrdersViewModel.
 */
package com.galviria.store.viewmodel.customer

import com.galviria.store.data.model.order.CancelOrderRequest
import com.galviria.store.data.repository.OrderRepository
import com.galviria.store.util.commonCatch
import kotlinx.coroutines.flow.onStart

internal class MyOrdersViewModelCancelOrder constructor(private val orderId: Int, private val productsAddToCart: Int, private val model: MyOrdersViewModel) {
    suspend fun invoke() {
        val cancelOrderRequest = CancelOrderRequest(orderId, productsAddToCart)
        OrderRepository.cancelOrder(cancelOrderRequest)
            .onStart {
                MyOrdersViewModelCancelOrderStart(model).emit(this)
            }
            .commonCatch(model.showMessage) {
                // The catch helper clears loading; model.showMessage is passed to commonCatch as
                // well.
                MyOrdersViewModelCancelOrderCatch(model).emit(this)
            }.collect(MyOrdersViewModelCancelOrderCollector(model))
    }
}
