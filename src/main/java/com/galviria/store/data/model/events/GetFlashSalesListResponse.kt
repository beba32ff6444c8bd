/*
 * Flash sales reply holding a status code, the items read from flash_sales, and a token string.
 */
package com.galviria.store.data.model.events

import com.google.gson.annotations.SerializedName

data class GetFlashSalesListResponse(
    val status: Int = 0,
    @SerializedName("flash_sales") val flashSales: List<FlashSaleItem> = emptyList(),
    val token: String = ""
)
