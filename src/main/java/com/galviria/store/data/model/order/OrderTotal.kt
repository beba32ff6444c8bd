/*
 * Describes one line of an order's totals, keeping numeric amounts as Doubles beside their
 * ready-made text, parsed by Gson.
 */
package com.galviria.store.data.model.order

import com.google.gson.annotations.SerializedName

data class OrderTotal(
    val code: String = "",
    val text: String = "",
    val title: String = "",
    val value: Double = 0.0,
    @SerializedName("currency_value")
    val currencyValue: Double = 0.0,
    @SerializedName("currency_value_text")
    val currencyValueText: String = ""
)
