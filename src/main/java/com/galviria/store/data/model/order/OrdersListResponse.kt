/*
 * Wraps the orders list and a token that Gson decodes from one JSON response.
 */
package com.galviria.store.data.model.order

import com.google.gson.annotations.SerializedName

data class OrdersListResponse(

	@field:SerializedName("orders_list")
	val ordersList: List<Orders> = emptyList(),

	val token: String = ""
)
