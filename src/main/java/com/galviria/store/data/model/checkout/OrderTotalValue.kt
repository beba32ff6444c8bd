/*
 * One order total line: code, title, texts, value, value text, USD value and sort order; code and
 * value carry no annotation, so Gson uses their property names as keys.
 */
package com.galviria.store.data.model.checkout

import com.google.gson.annotations.SerializedName

data class OrderTotalValue(
    val code: String = "",
    @SerializedName("total_title") val totalTitle: String = "",
    @SerializedName("total_text") val totalText: String = "",
    @SerializedName("total_text2") val totalText2: String = "",
    val value: Double = 0.0,
    @SerializedName("value_text") val valueText: String = "",
    @SerializedName("value_usd") val valueUsd: Double = 0.0,
    @SerializedName("sort_order") val sortOrder: Int = 0
)
