/*
 * Request body carrying only a product id, serialized under product_id.
 */
package com.galviria.store.data.model.product

import com.google.gson.annotations.SerializedName

data class SaveProductArrivalNotificationRequest(
    @SerializedName("product_id")
    val productId: Int = 0
)
