/*
 * Holds one capture record, with Gson mapping its snake_case JSON keys onto camelCase properties.
 */
package com.galviria.store.data.model.payment

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor.
 */
data class Capture(
    val amount: Amount = Amount(),
    @SerializedName("final_capture")
    val finalCapture: Boolean = false,
    val id: String = "",
    @SerializedName("invoice_id")
    val invoiceId: String = "",
    @SerializedName("seller_protection")
    val sellerProtection: SellerProtection = SellerProtection(),
    val status: String = "",
    @SerializedName("create_time")
    val createTime: String = "",
    @SerializedName("update_time")
    val updateTime: String = ""
)
