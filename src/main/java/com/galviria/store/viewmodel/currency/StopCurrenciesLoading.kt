/*
 * Clears the loading flag in the currency view model's state, keeping other fields.
 */
package com.galviria.store.viewmodel.currency

internal fun CurrencyViewModel.stopCurrenciesLoading() {
    currencyStates = currencyStates.copy(isLoading = false)
}
