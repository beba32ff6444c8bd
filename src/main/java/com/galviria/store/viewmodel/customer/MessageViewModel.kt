/*
 * Loads the customer's message inbox when the ViewModel is created and stores it in
 * messageViewStates, and the screen sends MessageDetailViewAction values through dispatch. Opening
 * a message copies it into messageDetailViewStates with "<br/>" turned into line breaks and flips
 * the detail-screen flag. For a logged-in user it then marks the message read on the server and in
 * the list. Each state change assigns a new copy so Compose sees a new value, and errors are sent
 * as ShowMessage events.
 */
package com.galviria.store.viewmodel.customer

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galviria.store.MicApplication
import com.galviria.store.data.model.customer.Message
import com.galviria.store.data.repository.CustomerRepository
import com.galviria.store.util.commonCatch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class MessageViewModel: ViewModel(){
    var messageViewStates by mutableStateOf(MessageStates())
        private set
    var messageDetailViewStates by mutableStateOf(Message())
        private set

    /**
     * With BUFFERED, send does not wait for a collector until the buffer fills, and receiveAsFlow
     * delivers each event to only one collector.
     */
    private val _viewEvents = Channel<MessageViewEvent>(Channel.BUFFERED)
    val viewEvents = _viewEvents.receiveAsFlow()
    private val showMessage: suspend (message: String) -> Unit = {
        _viewEvents.send(MessageViewEvent.ShowMessage(it))
    }

    init {
        // Runs once per ViewModel instance, so the list is fetched a single time unless the
        // ViewModel is recreated.
        getMessageViewData()
    }

    sealed class MessageDetailViewAction {
        data  class GetMessageDetail(val messageId: Int): MessageDetailViewAction()
        object ShowDetailScreenToggle : MessageDetailViewAction()
    }

    fun dispatch(action: MessageDetailViewAction) {
        when (action) {
            is MessageDetailViewAction.GetMessageDetail -> {
                getMessageDetail(action.messageId)
            }
            MessageDetailViewAction.ShowDetailScreenToggle -> {
                showDetailScreenToggle()
            }
        }
    }
    private fun getMessageViewData() {
        viewModelScope.launch {
            // An empty msgList from the server keeps the list already shown, and loading is
            // cleared either way.
            CustomerRepository.getMessageList()
                .onStart { messageViewStates = messageViewStates.copy(isLoading = true) }
                .commonCatch(showMessage) {
                    // On failure the error text goes to showMessage and loading is cleared here,
                    // because collect does not run.
                    messageViewStates = messageViewStates.copy(isLoading = false)
                }
                .collect { messageResponse ->

                    if(messageResponse.msgList.isNotEmpty()){
                        messageViewStates = messageViewStates.copy(
                            msgList = messageResponse.msgList
                        )
                    }
                    messageViewStates = messageViewStates.copy(isLoading = false)
                }
        }
    }
    private fun getMessageDetail(messageId: Int){
        if(messageId>0){
           // The message comes from the list already loaded and is not fetched again.
           val msg = messageViewStates.msgList.find { it.messageId==messageId }!!
            val content = msg.messageContent.replace("<br/>","\n")
            messageDetailViewStates = msg
            // The second assignment swaps in the converted text, so "Hi<br/>there" shows on two
            // lines.
            messageDetailViewStates = messageDetailViewStates.copy(messageContent = content)
            showDetailScreenToggle()
            // The detail screen opens before this call, so it does not wait for the server.
            updateMessageFlag(id = messageId)
        }
    }

    private fun updateMessageFlag(id: Int){
        // When the user is not logged in, no server call is made and the entry keeps its readFlag.
        if (id>0 && MicApplication.globalLoginState) {
            viewModelScope.launch {
                CustomerRepository.updateMessageFlag(id).commonCatch(showMessage) { }.collect {
                    // The list changes only on status 100, and the entry is found by the messageId
                    // in the response.
                    if (it.status == 100) {
                        val data = messageViewStates.msgList.toMutableList()
                        val index = data.indexOfFirst { msg ->
                            msg.messageId == it.messageId
                        }
                        val msg = data[index]
                        // This builds a fresh Message with readFlag set to 1 and every other field
                        // copied from the old entry.
                        data[index] = msg.copy(readFlag = 1)

                        messageViewStates =
                            messageViewStates.copy(
                                msgList = data
                            )
                    }
                }
            }
        }
    }
    private fun showDetailScreenToggle(){
        // This flips the flag instead of setting it, so two calls restore the previous screen.
        messageViewStates = messageViewStates.copy(showMsgDetail = !messageViewStates.showMsgDetail)
    }
    data class MessageStates(
        val messageId: Int = 0,
        val msgList: List<Message> = listOf(),
        val isLoading: Boolean = false,
        val showMsgDetail: Boolean = false
    )
    sealed class MessageViewEvent{
        data class NavTo(val route: String): MessageViewEvent()
        data class ShowMessage(val message: String): MessageViewEvent()
    }
}
