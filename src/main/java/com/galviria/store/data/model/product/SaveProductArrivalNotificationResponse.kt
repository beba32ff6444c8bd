/*
 * Result of saving an arrival notification: a status, the product id, a boolean outcome and a
 * message.
 */
package com.galviria.store.data.model.product

import com.google.gson.annotations.SerializedName

data class SaveProductArrivalNotificationResponse(
    val status: Int = 0,
    @SerializedName("product_id")
    val productId: Int = 0,
    @SerializedName("save_result")
    val saveResult: Boolean = false,
    val message: String = ""
)
