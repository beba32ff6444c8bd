/*
 * Sends an order request through OrderRepository.createOrder and mirrors the flow's progress into
 * createOrderStats. Starting the flow turns loading on and clears the success flag, the
 * commonCatch block sets the failure flag, and each collected value marks success.
 */
package com.galviria.store.viewmodel.order

import com.galviria.store.data.model.order.CreateOrderRequest
import com.galviria.store.data.repository.OrderRepository
import com.galviria.store.util.commonCatch
import kotlinx.coroutines.flow.onStart

private suspend fun CreateOrderViewModel.createOrderSubmit(createOrderRequestData: CreateOrderRequest) {

    OrderRepository.createOrder(createOrderRequestData)
        .onStart {
            createOrderStats = createOrderStats.copy(isLoadingOrder = true, orderResultSuccessful = false)
        }
        .commonCatch(showMessage) {
            createOrderStats = createOrderStats.copy(isLoadingOrder = false, orderResultFailure = true)
        }
        .collect {
            // On success, loading stops, the returned value is kept as orderMessage, and email is
            // cleared to an empty string.
            createOrderStats = createOrderStats.copy(
                isLoadingOrder = false,
                orderResultSuccessful = true,
                orderMessage = it,
                email = ""
            )
        }
}
