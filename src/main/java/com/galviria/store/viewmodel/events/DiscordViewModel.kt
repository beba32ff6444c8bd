/*
 * Loads Discord event images once, when the view model is created, and exposes them as Compose
 * state. One-off messages go out through a buffered channel that is read as a flow. The loading
 * flag is set when the request starts and cleared on both error and success.
 */
package com.galviria.store.viewmodel.events

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galviria.store.data.model.events.DiscordImageItem
import com.galviria.store.data.repository.EventsRepository
import com.galviria.store.util.commonCatch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class DiscordViewModel : ViewModel() {

    var discordViewStates by mutableStateOf(DiscordViewStates())
        private set
    /**
     * The channel is buffered, so sends from showMessage do not wait for a collector until the
     * buffer fills; receiveAsFlow hands each event to a single collector.
     */
    private val _viewEvents = Channel<DiscordViewEvent>(Channel.BUFFERED)
    val viewEvents = _viewEvents.receiveAsFlow()

    private val showMessage: suspend (String) -> Unit = { message ->
        _viewEvents.send(DiscordViewEvent.ShowMessage(message))
    }

    init {
        // The fetch starts in init, so creating the view model starts the request.
        getDiscordData()
    }

    private fun getDiscordData() {
        viewModelScope.launch {
            EventsRepository.getDiscordData()
                .onStart {
                    discordViewStates = discordViewStates.copy(isLoading = true)
                }
                .commonCatch(showMessage) {
                    discordViewStates = discordViewStates.copy(isLoading = false)
                }
                .collect {
                    discordViewStates = discordViewStates.copy(isLoading = false)
                    // Any status other than 100 keeps the previous image list, so a failed reply
                    // leaves the old images in place.
                    if (it.status == 100) {
                        discordViewStates = discordViewStates.copy(imagesList = it.images)
                    }
                }
        }
    }

    sealed class DiscordViewAction
    sealed class DiscordViewEvent {
        data class ShowMessage(val message: String) : DiscordViewEvent()
    }

    data class DiscordViewStates(
        val imagesList: List<DiscordImageItem> = listOf(), val isLoading: Boolean = false
    )
}
