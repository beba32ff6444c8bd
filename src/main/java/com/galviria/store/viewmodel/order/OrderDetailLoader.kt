/*
 * Fetches one order's detail flow from the repository and runs the start action before the first
 * value. Failures go through commonCatch with the view model's message and error handlers, and
 * each response goes to OrderDetailCollector.
 */
package com.galviria.store.viewmodel.order

import com.galviria.store.data.repository.OrderRepository
import com.galviria.store.util.commonCatch
import kotlinx.coroutines.flow.onStart

/**
 * 加载订单详情数据
 */
suspend fun OrderDetailViewModel.loadOrderDetailData(orderId: Int) {
    OrderRepository.getOrderDetailData(orderId)
        .onStart {
            orderDetailStartAction()
        }.commonCatch(
            showMessage = showMessage,
            errorAction = orderDetailErrorAction()
        ).collect(OrderDetailCollector(this))
}
