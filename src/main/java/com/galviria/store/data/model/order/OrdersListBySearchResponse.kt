/*
 * Wraps order search results and a token, both empty when absent.
 */
package com.galviria.store.data.model.order

import com.google.gson.annotations.SerializedName

data class OrdersListBySearchResponse(
    @SerializedName("orders_list")
    val ordersList:List<OrdersBySearch> = emptyList(),
    val token:String = ""
)
