/*
 * Loads flash sale records from EventsRepository into Compose snapshot state for a screen: two
 * lists in step (one entry of sale info and one product list per sale) plus loading and refreshing
 * flags. A load runs once when the view model is created and again on each Refresh passed to
 * dispatch. The numeric type chooses which flag is raised when collection starts and lowered after
 * data arrives or in the error handler. One-off UI events travel through a buffered channel
 * exposed as a flow.
 */
package com.galviria.store.viewmodel.events

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.galviria.store.data.model.events.PreorderInfoItem
import com.galviria.store.data.model.events.PreorderProduct
import com.galviria.store.data.repository.EventsRepository
import com.galviria.store.util.commonCatch

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class FlashSalesViewModel : ViewModel() {

    /**
     * Each flag has its own type value, so a load updates only the flag matching its type.
     */
    data class FlashSalesViewStates(
        val isRefreshing: Boolean = false,
        val isLoading: Boolean = false
    )

    var flashSalesViewStates by mutableStateOf(FlashSalesViewStates())
        private set

    /**
     * Index i here and index i in flashSalesProductsListStates describe the same sale record.
     */
    val flashSalesInfoListStates: SnapshotStateList<PreorderInfoItem> = mutableStateListOf<PreorderInfoItem>()
    val flashSalesProductsListStates: SnapshotStateList<List<PreorderProduct>> = mutableStateListOf<List<PreorderProduct>>()

    /**
     * With a buffered channel, send suspends only once the buffer is full, and receiveAsFlow hands
     * each event to a single collector.
     */
    private val _viewEvents = Channel<FlashSalesViewEvent>(Channel.BUFFERED)
    val viewEvents: Flow<FlashSalesViewEvent> = _viewEvents.receiveAsFlow()

    sealed class FlashSalesViewAction {
        object Refresh : FlashSalesViewAction()
    }

    sealed class FlashSalesViewEvent {
        data class NavTo(val route: String) : FlashSalesViewEvent()
        data class ShowMessage(val message: String) : FlashSalesViewEvent()
    }

    private val navTo: suspend (String) -> Unit =
        { route -> _viewEvents.send(FlashSalesViewEvent.NavTo(route)) }

    private val showMessage: suspend (String) -> Unit =
        { message -> _viewEvents.send(FlashSalesViewEvent.ShowMessage(message)) }

    /**
     * The first load uses the default type 1, so it drives isLoading rather than isRefreshing.
     */
    init {
        getFlashSalesData()
    }

    fun dispatch(action: FlashSalesViewAction) {
        when (action) {
            FlashSalesViewAction.Refresh -> {
                // Type 2 makes this load toggle isRefreshing and leave isLoading untouched.
                getFlashSalesData(2)
            }
        }
    }

    // type 2 is a pull-to-refresh, anything else is an initial load
    private fun getFlashSalesData(type: Int = 1) {
        viewModelScope.launch {
            EventsRepository.getFlashSalesList()
                .onStart {
                    // Example: on a refresh with state (false, false), this yields isRefreshing =
                    // true and isLoading = false.
                    flashSalesViewStates = if (type == 2) {
                        flashSalesViewStates.copy(
                            isRefreshing = true
                        )
                    } else {
                        flashSalesViewStates.copy(
                            isLoading = true
                        )
                    }
                }
                .commonCatch(showMessage) {
                    // commonCatch receives showMessage and this block, which lowers the same flag
                    // that onStart raised.
                    flashSalesViewStates = if (type == 2) {
                        flashSalesViewStates.copy(
                            isRefreshing = false
                        )
                    } else {
                        flashSalesViewStates.copy(
                            isLoading = false
                        )
                    }
                }
                .collect { response ->
                    flashSalesInfoListStates.clear()
                    // Both lists are cleared before refilling, so a response with another status
                    // or no sales leaves them empty instead of showing old data.
                    flashSalesProductsListStates.clear()
                    if (response.status == 100 && response.flashSales.isNotEmpty()) {
                        // The lists were just cleared, so each index equals the current size and
                        // add(index, …) appends.
                        response.flashSales.forEachIndexed { index, record ->
                            flashSalesInfoListStates.add(
                                index,
                                PreorderInfoItem(
                                    record.start,
                                    record.end,
                                    record.startTimeLeft,
                                    record.endTimeLeft,
                                    record.timezone,
                                    record.selected
                                )
                            )
                            flashSalesProductsListStates.add(
                                index,
                                record.productsList
                            )
                        }
                    }

                    // Runs after every emission, even when nothing was added, so the flag is
                    // always lowered once data arrives.
                    flashSalesViewStates = if (type == 2) {
                        flashSalesViewStates.copy(
                            isRefreshing = false
                        )
                    } else {
                        flashSalesViewStates.copy(
                            isLoading = false
                        )
                    }
                }
        }
    }
}
