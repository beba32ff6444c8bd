/*
 * Pairs a currency list with one currency code and a token.
 */
package com.galviria.store.data.model.currency

data class CurrenciesResponse(
    val currencies: List<Currency> = emptyList(),
    val currency: String = "",
    val token: String = ""
)
