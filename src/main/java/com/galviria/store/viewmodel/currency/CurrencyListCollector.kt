/*
 * Applies a currency-list response to the owning view model's state, always clearing loading first
 * and then, when the response is valid, setting the current currency, saving it and storing the
 * list.
 */
package com.galviria.store.viewmodel.currency

import com.galviria.store.data.model.currency.CurrenciesResponse
import com.galviria.store.data.repository.CustomerRepository
import kotlinx.coroutines.flow.FlowCollector

class CurrencyListCollector(
    private val viewModel: CurrencyViewModel
) : FlowCollector<CurrenciesResponse> {
    override suspend fun emit(value: CurrenciesResponse) {
        viewModel.currencyStates = viewModel.currencyStates.copy(isLoading = false)
        // An empty list or an empty currency leaves the previous selection and list untouched.
        if (value.currencies.isNotEmpty() && value.currency.isNotEmpty()) {
            viewModel.currencyStates =
                viewModel.currencyStates.copy(currentCurrency = value.currency)
            CustomerRepository.saveCurrency(value.currency)
            viewModel.currencyStates =
                viewModel.currencyStates.copy(currenciesList = value.currencies)
        }
    }
}
