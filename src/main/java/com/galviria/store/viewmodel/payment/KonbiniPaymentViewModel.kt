/*
 * Drives a payment screen for one order: constructing it with a positive order id starts a
 * repository request whose response either fills redirectUrl in the Compose-observed state or
 * becomes a ShowMessage event. Screen data lives in konbiniPaymentStates, which the UI reads,
 * while one-off events travel through a buffered channel exposed as viewEvents. The loading flag
 * is raised when the flow starts and lowered either in the handler given to commonCatch or three
 * seconds after a response is handled.
 */
package com.galviria.store.viewmodel.payment

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galviria.store.data.model.payment.CreateKonbiniTransactionRequest
import com.galviria.store.data.repository.OrderRepository
import com.galviria.store.util.commonCatch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class KonbiniPaymentViewModel(
    orderId: Int,
    ) : ViewModel() {

    /**
     * Immutable snapshot; every update replaces it through copy, so Compose observes a new value.
     */
    data class KonbiniPaymentViewStates(
        val orderId: Int = 0,
        val paymentMethod: String = "konbini",
        val redirectUrl: String = "",
        val isLoading: Boolean = false,
    )

    sealed class KonbiniPaymentViewEvent {
        data class NavTo(
            val route: String,
            val popUpTo: Boolean
        ) : KonbiniPaymentViewEvent()

        data object GoBack : KonbiniPaymentViewEvent()
        data class ShowMessage(val message: String) : KonbiniPaymentViewEvent()
    }

    sealed class KonbiniPaymentViewAction {
    }

    /**
     * The private setter keeps all state writes inside this class.
     */
    var konbiniPaymentStates by mutableStateOf(KonbiniPaymentViewStates())
        private set

    // For events
    private val _viewEvents = Channel<KonbiniPaymentViewEvent>(Channel.BUFFERED)
    /**
     * receiveAsFlow hands each event to a single collector, and an event sent while nobody
     * collects waits in the buffer rather than being lost.
     */
    val viewEvents = _viewEvents.receiveAsFlow()

    /**
     * These senders suspend when the channel buffer is full, so they must run inside a coroutine.
     */
    private val goBack: suspend () -> Unit = {
        _viewEvents.send(KonbiniPaymentViewEvent.GoBack)
    }
    private val navTo: suspend (String, Boolean) -> Unit = { route, inclusive ->
        _viewEvents.send(KonbiniPaymentViewEvent.NavTo(route, inclusive))
    }
    private val showMessage: suspend (String) -> Unit = {
        _viewEvents.send(KonbiniPaymentViewEvent.ShowMessage(it))
    }

    init {
        createKonbiniTransaction(orderId)
    }

    private fun createKonbiniTransaction(orderId: Int) {
        // A zero or negative id leaves the state at its defaults and starts no request.
        if(orderId > 0) {
            konbiniPaymentStates = konbiniPaymentStates.copy(
                orderId = orderId
            )
            viewModelScope.launch {
                val request = CreateKonbiniTransactionRequest(
                    orderId = orderId
                )
                OrderRepository.createKonbiniTransaction(request)
                    .onStart {
                        konbiniPaymentStates = konbiniPaymentStates.copy(
                            isLoading = true
                        )
                    }
                    .commonCatch(showMessage) {
                            konbiniPaymentStates = konbiniPaymentStates.copy(
                                isLoading = false
                            )
                        }.collect { konbiniPaymentResponse ->
                        // 100 is the success status of the transaction response
                        if(konbiniPaymentResponse.status == 100) {
                            konbiniPaymentStates = konbiniPaymentStates.copy(
                                redirectUrl = konbiniPaymentResponse.data.redirectUrl
                            )
                        } else {
                            showMessage(konbiniPaymentResponse.message)
                        }
                        // Loading stays true for three seconds after any response, whatever its
                        // status.
                        delay(3000L)
                        konbiniPaymentStates = konbiniPaymentStates.copy(
                            isLoading = false
                        )
                    }
            }
        }
    }
}
