/*
 * Loads gift cards once, when the view model is created, and exposes them to Compose as observable
 * state. One-off messages and navigation go through a buffered channel instead. The repository
 * flow sets isLoading on start. It passes showMessage and a callback that clears isLoading to
 * commonCatch. Each emitted result then updates the list and ends loading.
 */
package com.galviria.store.viewmodel.gift

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galviria.store.data.model.gift.GiftCard
import com.galviria.store.data.repository.GiftRepository
import com.galviria.store.util.commonCatch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class GiftCardViewModel : ViewModel() {
    var giftGardViewStates by mutableStateOf(GiftGardViewStates())
        private set

    /**
     * Buffered, so sends rarely suspend; receiveAsFlow hands each event to only one collector.
     */
    private val _viewEvents = Channel<GiftGardViewEvent>(Channel.BUFFERED)
    val viewEvents = _viewEvents.receiveAsFlow()

    data class GiftGardViewStates(
        val giftCardList: List<GiftCard> = listOf(),
        val isLoading:Boolean = false
    )

    sealed class GiftGardViewEvent {
        data class NavTo(val route: String) : GiftGardViewEvent()
        data class ShowMessage(val message: String) : GiftGardViewEvent()
    }

    val showMessage: suspend (String) -> Unit = {
        _viewEvents.send(GiftGardViewEvent.ShowMessage(it))
    }

    init {
        getGiftGardViewData()
    }

    private fun getGiftGardViewData() {
        viewModelScope.launch {
            GiftRepository.getGiftCardsData()
                .onStart {
                    giftGardViewStates = giftGardViewStates.copy(isLoading = true)
                }.commonCatch(showMessage){result, _ ->
                    giftGardViewStates = giftGardViewStates.copy(isLoading = false)
                }.collect {
                    // A null or empty ordersList keeps the previous list, for example an empty
                    // response after a full one.
                    if (it.ordersList != null) {
                        if (it.ordersList.isNotEmpty()) {
                            giftGardViewStates = giftGardViewStates.copy(giftCardList = it.ordersList, isLoading = false)
                        }
                    }
                    // Runs for every emission, so loading ends even when the list is left
                    // unchanged.
                    giftGardViewStates = giftGardViewStates.copy(isLoading = false)
                }
        }
    }

}
