/*
 * Loads the weekly deals once, when the view model is created, and exposes them to Compose as a
 * single state object plus a stream of one-off events. The init block starts a coroutine in
 * viewModelScope that collects the repository flow. Each emission is copied into the state. Errors
 * are routed to commonCatch, which receives showMessage and clears isLoading. Navigation and
 * messages go through a buffered channel read with receiveAsFlow, so each event reaches only one
 * collector.
 */
package com.galviria.store.viewmodel.events

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galviria.store.data.model.category.Product
import com.galviria.store.data.repository.EventsRepository
import com.galviria.store.util.commonCatch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

class WeeklyDealsViewModel : ViewModel() {

    /**
     * Always replaced through copy rather than changed in place, so Compose sees each change. The
     * private setter limits writes to this class.
     */
    var weeklyDealsViewStates by mutableStateOf(WeeklyDealsViewStates())
        private set

    sealed class WeeklyDealsViewAction {

    }

    data class WeeklyDealsViewStates(
        val contentNotFound: Boolean = false,
        val dealsImage: String = "",
        val dealsDescription: String = "",
        val dealsDate1: String = "",
        val dealsStatus1: String = "",
        val productsList1: List<Product> = emptyList(),
        val dealsDate2: String = "",
        val dealsStatus2: String = "",
        val productsList2: List<Product> = emptyList(),
        val isLoading: Boolean = false,
    )

    /**
     * Because the channel is BUFFERED, send returns without suspending until the buffer fills.
     * Events sent before the UI starts collecting are held rather than lost.
     */
    private val _viewEvents = Channel<WeeklyDealsViewEvent>(Channel.BUFFERED)
    val viewEvents: Flow<WeeklyDealsViewEvent> = _viewEvents.receiveAsFlow()

    sealed class WeeklyDealsViewEvent {
        data object GoBack : WeeklyDealsViewEvent()
        data class NavTo(val route: String, val popUpTo: Boolean) : WeeklyDealsViewEvent()
        data class ShowMessage(val message: String) : WeeklyDealsViewEvent()
    }

    private val goBack: suspend () -> Unit = {
        _viewEvents.send(WeeklyDealsViewEvent.GoBack)
    }

    private val navTo: suspend (String, Boolean) -> Unit = { route, popUpTo ->
        _viewEvents.send(WeeklyDealsViewEvent.NavTo(route, popUpTo))
    }

    /**
     * Passed to commonCatch as the handler that reports a failed load.
     */
    private val showMessage: suspend (String) -> Unit = { message ->
        _viewEvents.send(WeeklyDealsViewEvent.ShowMessage(message))
    }

    init {
        // Loading starts as soon as the view model is constructed, so the screen never has to
        // trigger it.
        getWeeklyDealsData()
    }

    private fun getWeeklyDealsData() {
        viewModelScope.launch {
            EventsRepository.getWeeklyDealsData()
                .onStart {
                    // Set when collection begins. It is cleared either by the first emission or by
                    // the error handler.
                    weeklyDealsViewStates = weeklyDealsViewStates.copy(isLoading = true)
                }
                .commonCatch(showMessage) {
                    weeklyDealsViewStates = weeklyDealsViewStates.copy(isLoading = false)
                }.collect {

                    // Cleared before the status check, so both successful and unsuccessful
                    // responses end loading.
                    weeklyDealsViewStates = weeklyDealsViewStates.copy(isLoading = false)

                    // Only a status of 100 fills the deal fields. Any other status marks the
                    // content as missing and leaves earlier values in place.
                    if (it.status == 100) {
                        weeklyDealsViewStates = weeklyDealsViewStates.copy(
                            dealsImage = it.dealsData.dealsImage,
                            dealsDescription = it.dealsData.dealsDescription,

                            dealsDate1 = it.dealsData.dealsDate1,
                            dealsStatus1 = it.dealsData.dealsDateStatus1,

                            dealsDate2 = it.dealsData.dealsDate2,
                            dealsStatus2 = it.dealsData.dealsDateStatus2
                        )

                        // Content counts as missing only when both product lists are empty
                        var contentNotFoundStatus = false

                        if (it.dealsData.productsList1.isNotEmpty()) {
                            weeklyDealsViewStates = weeklyDealsViewStates.copy(
                                productsList1 = it.dealsData.productsList1
                            )
                            // Example: list1 is empty and list2 holds 3 products. The flag becomes
                            // true here, then false at list2, so the content is shown.
                            contentNotFoundStatus = false
                        } else {
                            contentNotFoundStatus = true
                        }

                        // An empty incoming list skips this copy, which leaves any list already in
                        // state unchanged.
                        if (it.dealsData.productsList2.isNotEmpty()) {
                            weeklyDealsViewStates = weeklyDealsViewStates.copy(
                                productsList2 = it.dealsData.productsList2
                            )
                            contentNotFoundStatus = false
                        }

                        // The flag is written in both branches, so a later emission can turn
                        // contentNotFound back off.
                        if (contentNotFoundStatus) {
                            weeklyDealsViewStates = weeklyDealsViewStates.copy(
                                contentNotFound = true,
                            )
                        } else {
                            weeklyDealsViewStates = weeklyDealsViewStates.copy(
                                contentNotFound = false,
                            )
                        }

                    } else {

                        weeklyDealsViewStates = weeklyDealsViewStates.copy(
                            contentNotFound = true,
                        )

                    }
                }
        }
    }

}
