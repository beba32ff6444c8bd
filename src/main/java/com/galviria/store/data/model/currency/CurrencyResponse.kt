/*
 * Carries a currency list, one code, its currency_value string and a token.
 */
package com.galviria.store.data.model.currency

import com.google.gson.annotations.SerializedName

data class CurrencyResponse(
    val currencies: List<Currency> = emptyList(),
    val currency: String = "",
    @SerializedName("currency_value") val currencyValue: String = "",
    val token: String = ""
)
