/*
 * Marks the currency view model's state as loading, leaving other fields unchanged.
 */
package com.galviria.store.viewmodel.currency

internal fun CurrencyViewModel.startCurrenciesLoading() {
    currencyStates = currencyStates.copy(isLoading = true)
}
