/*
 * Loads preorder lists from EventsRepository once, when the view model is created, and exposes
 * them to the UI as a single immutable state object. Each change replaces that object with a copy,
 * so Compose observers see a new value. One-off UI events go through a buffered channel exposed as
 * a flow. UI input arrives through dispatch, which for now only changes the selected tab.
 */
package com.galviria.store.viewmodel.events

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galviria.store.data.model.events.FutureProductsItem
import com.galviria.store.data.model.events.PreorderProduct
import com.galviria.store.data.model.events.PreordersData
import com.galviria.store.data.repository.EventsRepository
import com.galviria.store.util.commonCatch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class PreordersViewModel : ViewModel() {

    var preordersViewStates by mutableStateOf(PreordersViewStates())
        private set

    /**
     * A buffered channel lets send return without suspending until the buffer fills, and
     * receiveAsFlow hands each event to only one collector.
     */
    private val _viewEvents = Channel<PreordersViewEvent>(Channel.BUFFERED)
    val viewEvents = _viewEvents.receiveAsFlow()

    private val goBack: suspend () -> Unit = {
        _viewEvents.send(PreordersViewEvent.GoBack)
    }
    private val navTo: suspend (String, Boolean) -> Unit = { router, popUpto ->
        _viewEvents.send(PreordersViewEvent.NavTo(router, popUpto))
    }
    /**
     * Passed to commonCatch below, so errors from the repository flow can be shown as a message
     * event.
     */
    private val showMessage: suspend (String) -> Unit = { message ->
        _viewEvents.send(PreordersViewEvent.ShowMessage(message))
    }

    init {
        // Starting the load in init runs it once per view model instance rather than once per
        // recomposition.
        getPreordersData()
    }

    fun dispatch(action: PreordersViewAction) = when (action) {
        is PreordersViewAction.UpdatePreordersListsTab -> updatePreorderListsTab(action.index)
    }

    private fun getPreordersData() {
        viewModelScope.launch {
            EventsRepository.getPreordersLists()
                .onStart {
                    preordersViewStates = preordersViewStates.copy(isLoading = true)
                }.commonCatch(showMessage) {
                    preordersViewStates = preordersViewStates.copy(isLoading = false)
                }.collect { response ->
                    if (response.status == 100) {
                        preordersViewStates = preordersViewStates.copy(
                            preordersTitle = response.title,
                            preordersDescriptionList = response.description
                        )
                        // An empty preorders list keeps the lists already in state instead of
                        // replacing them with nothing.
                        if (response.preorders.isNotEmpty()) {
                            preordersViewStates = preordersViewStates.copy(
                                preordersLists = response.preorders
                            )
                        }
                    }
                    // Runs for every emitted response, whatever its status.
                    preordersViewStates = preordersViewStates.copy(isLoading = false)
                }
        }
    }

    private fun updatePreorderListsTab(index: Int) {
        // The index is stored unchecked, so callers must keep it within preordersLists.
        preordersViewStates = preordersViewStates.copy(currentTabIndex = index)
    }

    sealed class PreordersViewEvent {
        data object GoBack : PreordersViewEvent()
        data class NavTo(val router: String, val popUpto: Boolean) : PreordersViewEvent()
        data class ShowMessage(val message: String) : PreordersViewEvent()
    }

    sealed class PreordersViewAction {
        data class UpdatePreordersListsTab(val index: Int) : PreordersViewAction()
    }

    data class PreordersViewStates(
        val preordersTitle: String = "",
        val preordersDescriptionList: List<String> = listOf(),
        val preordersLists: List<PreordersData> = listOf(),
        val currentTabIndex: Int = 0,
        val productsList: List<PreorderProduct> = listOf(),
        val currentProductsList: List<PreorderProduct> = listOf(),
        val futureProductsList: List<FutureProductsItem> = listOf(),
        val displayNoResult: Boolean = false,
        val isRefreshing: Boolean = false,
        val isLoading: Boolean = false
    )
}
