/*
 * Loads the tracking packages of one order into Compose-observable state and sends one-off UI
 * events through a channel-backed flow. At construction it records the order id and, for a
 * positive id, starts a repository collection on viewModelScope. That collection raises isLoading
 * when it starts and copies package data in when the response status is 100. Failures pass through
 * commonCatch, which is handed showMessage. State is replaced only through copy, so readers see
 * whole snapshots.
 */
package com.galviria.store.viewmodel.order

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galviria.store.data.model.order.PackageData
import com.galviria.store.data.repository.OrderRepository
import com.galviria.store.util.commonCatch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

class OrderLogisticsViewModel(private val orderId: Int) : ViewModel() {

    sealed class OrderLogisticsViewEvent {
        data object GoBack : OrderLogisticsViewEvent()
        data class NavTo(val route: String, val popUpTo: Boolean) : OrderLogisticsViewEvent()
        data class ShowMessage(val message: String) : OrderLogisticsViewEvent()
    }

    sealed class OrderLogisticsViewAction {

    }

    data class OrderLogisticsViewStates(
        val orderId: Int = 0,
        val packageDataList: List<PackageData> = emptyList(),
        val isLoading: Boolean = false
    )

    /**
     * Only this class assigns the state, and each assignment triggers recomposition of any
     * composable reading it.
     */
    var orderLogisticsViewStates: OrderLogisticsViewStates by mutableStateOf(OrderLogisticsViewStates())
        private set

    /**
     * A capacity of -2 is Channel.BUFFERED, so send suspends only when the buffer is full, and
     * receiveAsFlow hands each event to a single collector.
     */
    private val _viewEvents = Channel<OrderLogisticsViewEvent>(capacity = -2)
    val viewEvents: Flow<OrderLogisticsViewEvent> = _viewEvents.receiveAsFlow()

    private val goBack: suspend () -> Unit = {
        _viewEvents.send(OrderLogisticsViewEvent.GoBack)
    }

    private val navTo: suspend (String, Boolean) -> Unit = { route: String, popUpTo: Boolean ->
        _viewEvents.send(OrderLogisticsViewEvent.NavTo(route, popUpTo))
    }

    private val showMessage: suspend (String) -> Unit = {
        _viewEvents.send(OrderLogisticsViewEvent.ShowMessage(it))
    }

    init {
        getOrderLogisticsData(orderId)
        // Because each update copies the current state, setting orderId here keeps any isLoading
        // change the launched load has already made.
        orderLogisticsViewStates = orderLogisticsViewStates.copy(orderId = orderId)
    }

    private fun getOrderLogisticsData(orderId: Int) {
        // Ids of zero or below skip the request, leaving the empty list and isLoading false.
        if(orderId > 0){
            viewModelScope.launch {
                OrderRepository.getOrderTrackingData(orderId)
                    .onStart {
                        orderLogisticsViewStates = orderLogisticsViewStates.copy(
                            isLoading = true,
                        )
                    }
                    .commonCatch(showMessage){
                        orderLogisticsViewStates = orderLogisticsViewStates.copy(
                            isLoading = false,
                        )
                    }.collect {
                        // Any other status keeps the previous list, while the next copy still
                        // clears loading.
                        if(it.status == 100){
                            orderLogisticsViewStates = orderLogisticsViewStates.copy(
                                packageDataList = it.packageData,
                            )
                        }
                        orderLogisticsViewStates = orderLogisticsViewStates.copy(
                            isLoading = false,
                        )
                    }
            }
        }

    }
}
