/*
 * Models a PayPal order reply read by Gson: id, intent, status, purchase units, payer, timestamps
 * and links.
 */
package com.galviria.store.data.model.payment

import com.google.gson.annotations.SerializedName

/**
 * All parameters have defaults, so Kotlin generates a no-argument constructor and absent JSON keys
 * keep these values.
 */
data class PayPalResponse(
    val id: String = "",
    val intent: String = "",
    val status: String = "",
    @SerializedName("purchase_units") val purchaseUnits: List<PurchaseUnit> = emptyList(),
    val payer: Payer = Payer(),
    @SerializedName("create_time") val createTime: String = "",
    @SerializedName("update_time") val updateTime: String = "",
    val links: List<Link> = emptyList()
)
