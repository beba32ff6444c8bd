/*
 * Edits the nickname: the field's text and error flag live in Compose state, starting from the
 * global nickname. GoBack and message events go through a buffered channel. Typing only updates
 * state. Submitting checks the name again, then runs the update request with its start, error and
 * collect handlers, each given this view model.
 */
package com.galviria.store.viewmodel.customer

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galviria.store.MicApplication
import com.galviria.store.data.model.customer.NicknameRequest
import com.galviria.store.data.repository.updateNickname
import com.galviria.store.util.commonCatch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class NicknameEditViewModel : ViewModel() {
    data class NicknameViewStates(
        val nickname: String = MicApplication.globalNickname,
        val isNicknameError: Boolean = false,
        val isLoading: Boolean = false,
    )

    sealed class NicknameEditViewAction {
        data class UpdateName(val name: String) : NicknameEditViewAction()
        data object UpdateNickname : NicknameEditViewAction()
    }

    sealed class NicknameEditViewEvent {
        data object GoBack : NicknameEditViewEvent()
        data class ShowMessage(val message: String) : NicknameEditViewEvent()
    }

    var nicknameViewStates by mutableStateOf(NicknameViewStates())
        internal set

    private val _viewEvents = Channel<NicknameEditViewEvent>(Channel.BUFFERED)
    val viewEvents = _viewEvents.receiveAsFlow()

    /**
     * Suspends only while the channel's buffer is full.
     */
    internal suspend fun goBack() = _viewEvents.send(NicknameEditViewEvent.GoBack)

    private val showMessage: suspend (String) -> Unit = {
        _viewEvents.send(NicknameEditViewEvent.ShowMessage(it))
    }

    fun dispatch(action: NicknameEditViewAction) {
        when (action) {
            is NicknameEditViewAction.UpdateName -> updateName(action.name)
            is NicknameEditViewAction.UpdateNickname -> updateNickname()
        }
    }

    private fun updateName(name: String) {
        // Blank counts whitespace too: "  " sets the error, and "a" clears it.
        nicknameViewStates = nicknameViewStates.copy(nickname = name, isNicknameError = name.isBlank())
    }

    private fun updateNickname() {
        // Checked again here because the starting nickname comes from the global and may be blank
        // with no typing, while the error flag starts false.
        if (nicknameViewStates.nickname.isBlank()) {
            nicknameViewStates = nicknameViewStates.copy(isNicknameError = true)
            return
        }
        viewModelScope.launch {
            // Sends the nickname as it is when the coroutine starts.
            updateNickname(NicknameRequest(nicknameViewStates.nickname))
                .onStart(UpdateNicknameOnStart(this@NicknameEditViewModel))
                .commonCatch(showMessage, UpdateNicknameOnError(this@NicknameEditViewModel))
                .collect(UpdateNicknameCollector(this@NicknameEditViewModel))
        }
    }
}
