/*
 * Names one currency, defaulting to the USD code when none is passed.
 */
package com.galviria.store.data.model.currency

data class CurrencyRequest(
    val currency: String = "USD"
)
