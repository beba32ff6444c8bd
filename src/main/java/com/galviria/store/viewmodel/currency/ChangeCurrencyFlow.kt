/*
 * Sends a currency-change request and applies the response to the view model's currency state,
 * saving the new currency and token and navigating on success.
 */
package com.galviria.store.viewmodel.currency

import com.galviria.store.data.model.currency.CurrencyRequest
import com.galviria.store.data.repository.CurrencyRepository
import com.galviria.store.data.repository.CustomerRepository
import com.galviria.store.data.repository.TokenRepository
import com.galviria.store.util.commonCatch
import kotlinx.coroutines.flow.onStart

internal suspend fun CurrencyViewModel.changeCurrencyFlow(currency: String) {
    CurrencyRepository.changeCurrency(CurrencyRequest(currency))
        .onStart { currencyStates = currencyStates.copy(isLoading = true) }
        .commonCatch(showMessage) {
            currencyStates = currencyStates.copy(isLoading = false)
        }.collect {
            // An empty currency counts as a failed change, so loading is cleared and nothing is
            // saved.
            if (it.currency.isNotEmpty()) {
                currencyStates = currencyStates.copy(currentCurrency = it.currency)
                CustomerRepository.saveCurrency(it.currency)
                TokenRepository.saveToken(it.token)

                // On success loading is left set, because the view is sent to the customer center
                // with a cleared back stack.
                _viewEvents.send(
                    CurrencyViewModel.CurrencyViewEvent.NavToWithClearAllStacks("customerCenter")
                )
            } else {
                currencyStates = currencyStates.copy(isLoading = false)
            }
        }
}
