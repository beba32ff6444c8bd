/*
 * One currency entry; its value field reads from the JSON key currency_value.
 */
package com.galviria.store.data.model.currency

import com.google.gson.annotations.SerializedName

data class Currency(
    val currency: String = "",
    @SerializedName("currency_value") val currencyValue: String = ""
)
