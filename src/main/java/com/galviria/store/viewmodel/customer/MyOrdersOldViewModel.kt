/*
 * Holds Compose state for a customer's open and closed orders and loads both as soon as it is
 * created, with closed orders filtered by status 0 and date range 1. The UI sends filter changes
 * through dispatch, which re-runs the closed-orders request with the new status or range. Only one
 * closed-orders request is kept alive at a time, tracked in closedOrdersJob. Load errors reach the
 * UI as one-shot messages through the buffered viewEvents flow.
 */
package com.galviria.store.viewmodel.customer

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galviria.store.data.model.order.Orders
import com.galviria.store.data.model.order.OrdersBySearch
import com.galviria.store.data.repository.OrderRepository
import com.galviria.store.util.commonCatch
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class MyOrdersOldViewModel : ViewModel() {
    data class MyOrdersStates(
        val openedOrdersList: List<Orders> = emptyList(),
        val closedOrdersList: List<OrdersBySearch> = emptyList(),
        val closedOrderStatus: Int = 0,
        val closedOrderDataRange: Int = 1,
        val isLoading: Boolean = false,
    )

    sealed class MyOrdersViewAction {
        data class ChangeOrderStatus(val type: Int) : MyOrdersViewAction()
        data class ChangeOrderDateRange(val range: Int) : MyOrdersViewAction()
    }

    sealed class MyOrdersViewEvent {
        data class ShowMessage(val message: String) : MyOrdersViewEvent()
        data class NavTo(val route: String) : MyOrdersViewEvent()
    }

    /**
     * Each update replaces the whole state with a copy, so Compose sees a new value and
     * recomposes.
     */
    var myOrdersStates by mutableStateOf(MyOrdersStates())
        private set
    /**
     * Holds the running closed-orders request, so a newer filter can cancel it.
     */
    private var closedOrdersJob: Job? = null
    fun dispatch(action: MyOrdersViewAction) {
        when (action) {
            is MyOrdersViewAction.ChangeOrderStatus -> changeOrderStatus(action.type)
            is MyOrdersViewAction.ChangeOrderDateRange -> changeOrderDateRange(action.range)
        }
    }

    /**
     * Being buffered, sending a message does not wait for the UI to start collecting.
     */
    private val _viewEvents = Channel<MyOrdersViewEvent>(Channel.BUFFERED)
    val viewEvents = _viewEvents.receiveAsFlow()
    private val showMessage: suspend (msg: String) -> Unit = { msg ->
        _viewEvents.send(MyOrdersViewEvent.ShowMessage(msg))
    }
    /**
     * Comes after _viewEvents and showMessage because the requests started here pass showMessage
     * to commonCatch.
     */
    init {
        getOpenedOrdersList()
        getClosedOrdersList(myOrdersStates.closedOrderStatus,myOrdersStates.closedOrderDataRange)
    }
    private fun getOpenedOrdersList(){
        viewModelScope.launch {
            OrderRepository.getProcessOrdersList()
                .commonCatch(showMessage) {
                }.collect {
                    // An empty result keeps the previous open-orders list.
                    if (it.ordersList.isNotEmpty())
                        myOrdersStates = myOrdersStates.copy(openedOrdersList = it.ordersList)
            }
        }
    }
    private fun getClosedOrdersList(type: Int, dataRange: Int, isScroll: Boolean = false){
        // The request runs when either check passes, so (0, 1) loads but (-1, 0) does nothing.
        if(type >=0 || dataRange > 0){
            // Without this, a slower request for an old filter could overwrite the newer result.
            closedOrdersJob?.cancel()
            closedOrdersJob = viewModelScope.launch {
                OrderRepository.getCompleteOrdersList(type,dataRange).onStart {
                    // The spinner is shown only for filter changes; the first load passes isScroll
                    // as false.
                    myOrdersStates = myOrdersStates.copy(isLoading = isScroll)
                }.commonCatch(showMessage) {
                        myOrdersStates = myOrdersStates.copy(isLoading = false)
                }.collect {
                    myOrdersStates = myOrdersStates.copy(isLoading = false)
                    // Unlike open orders, an empty result here clears the list.
                    if (it.ordersList.isNotEmpty())
                        myOrdersStates = myOrdersStates.copy(closedOrdersList = it.ordersList)
                    else
                        myOrdersStates = myOrdersStates.copy(closedOrdersList = emptyList())
                }
            }
        }
    }
    private fun changeOrderStatus(type:Int)
    {
        // A negative status is ignored and leaves the current filter unchanged.
        if(type >=0){
            getClosedOrdersList(type,myOrdersStates.closedOrderDataRange,true)
            myOrdersStates = myOrdersStates.copy(closedOrderStatus = type)
        }
    }
    private fun changeOrderDateRange(type:Int)
    {
        // The range must be positive, so 0 is ignored.
        if(type >0){
            getClosedOrdersList(myOrdersStates.closedOrderStatus,type,true)
            myOrdersStates = myOrdersStates.copy(closedOrderDataRange = type)
        }
    }
}
