package com.galviria.store.data.model.order

/**
 * What placing an order gives the checkout: the created order's url part (empty when the order was
 * refused) and the store's reasons for refusing it.
 */
data class CreateOrderResult(
    val orderUrl: String = "",
    val errors: List<String> = emptyList()
)
