/*
 * Reply carrying customer-center order data, with a nested OrdersData object read from the
 * orders_data key.
 */
package com.galviria.store.data.model.order

import com.google.gson.annotations.SerializedName

data class GetCustomerCenterOrderDataResponse(
    val status: Int = 0,
    @SerializedName("orders_data")
    val ordersData: OrdersData = OrdersData(),
    val token: String = ""
)
