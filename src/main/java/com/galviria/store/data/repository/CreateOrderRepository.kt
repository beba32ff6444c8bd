package com.galviria.store.data.repository

import com.galviria.store.data.model.ErrorResponse
import com.galviria.store.data.model.order.CreateOrderRequest
import com.galviria.store.data.model.order.CreateOrderResult
import com.galviria.store.data.network.order.OrderNetwork
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import retrofit2.HttpException

/**
 * Places an order. A created order answers its id as the url part that follows CHECKOUT_ORDER; a
 * refusal answers the store's error text, so the checkout shows it and stays.
 */
object CreateOrderRepository {
    fun createOrder(request: CreateOrderRequest): Flow<CreateOrderResult> = flow {
        val response = OrderNetwork.createOrder(request)
        if (response.status == 100 && response.orderId > 0) {
            emit(CreateOrderResult(orderUrl = response.orderId.toString()))
        } else {
            emit(CreateOrderResult())
        }
    }.catch { e ->
        val error = (e as? HttpException)?.response()?.errorBody()?.string()
            ?.let { runCatching { Gson().fromJson(it, ErrorResponse::class.java).error }.getOrNull() }
        emit(CreateOrderResult(errors = listOfNotNull(error)))
    }.flowOn(Dispatchers.IO)
}
