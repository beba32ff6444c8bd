/*
 * Holds one extra name and value pair for an order, which Gson reads from the order_extended_data
 * list inside OrderDetail.
 */
package com.galviria.store.data.model.order

import com.google.gson.annotations.SerializedName

data class OrderDetailExtendedDataItem(
    @SerializedName("order_id")
    val orderId: Int = 0,
    @SerializedName("extended_id")
    val extendId: Int = 0,
    @SerializedName("extended_data_name")
    val extendedDataName: String = "",
    @SerializedName("extended_data_value")
    val extendedDataValue: String = ""
)
