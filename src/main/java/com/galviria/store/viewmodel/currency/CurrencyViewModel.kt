/*
 * Keeps the currency page's state in Compose state and sends one-off events through a buffered
 * channel read as a flow. The list request starts once, in init, and each currency change runs in
 * its own coroutine on viewModelScope.
 */
package com.galviria.store.viewmodel.currency

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galviria.store.MicApplication
import com.galviria.store.data.model.currency.Currency
import com.galviria.store.data.repository.CurrencyRepository
import com.galviria.store.util.commonCatch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

/**
 * The currency page: loads the currencies with the current one, and changes the currency through
 * changeCurrencyFlow, which then clears the back stack to the customer centre.
 */
class CurrencyViewModel : ViewModel() {
    var currencyStates by mutableStateOf(CurrencyStates())
        internal set

    internal val _viewEvents = Channel<CurrencyViewEvent>(Channel.BUFFERED)
    val viewEvents = _viewEvents.receiveAsFlow()

    /**
     * Turns an error text into a ShowMessage event; commonCatch is given it to report failures.
     */
    internal val showMessage: suspend (String) -> Unit = { _viewEvents.send(CurrencyViewEvent.ShowMessage(it)) }

    init {
        viewModelScope.launch {
            // onStart marks loading before the request runs, and the block given to commonCatch
            // stops it on failure.
            CurrencyRepository.getCurrenciesList()
                .onStart { startCurrenciesLoading() }
                .commonCatch(showMessage) { stopCurrenciesLoading() }
                .collect(CurrencyListCollector(this@CurrencyViewModel))
        }
    }

    fun dispatch(action: CurrencyViewAction) {
        // Each ChangeCurrency launches separately, so two quick taps run two changes at once.
        when (action) {
            is CurrencyViewAction.ChangeCurrency -> viewModelScope.launch { changeCurrencyFlow(action.currency) }
        }
    }

    /**
     * currentCurrency defaults to the global currency as it stands when a CurrencyStates is
     * created.
     */
    data class CurrencyStates(
        val currentCurrency: String = MicApplication.globalCurrency,
        val currenciesList: List<Currency> = listOf(),
        val isLoading: Boolean = false
    )

    sealed class CurrencyViewAction {
        data class ChangeCurrency(val currency: String) : CurrencyViewAction()
    }

    sealed class CurrencyViewEvent {
        data class ShowMessage(val message: String) : CurrencyViewEvent()
        data class NavToWithClearAllStacks(val route: String) : CurrencyViewEvent()
    }
}
