/*
 * Holds the Compose-observable state of an information screen and a buffered channel of one-off UI
 * events. The constructor id is copied into the state only when it is positive. navTo and
 * showMessage wrap their arguments into events and send them to the channel, which the UI collects
 * through viewEvents.
 */
package com.galviria.store.viewmodel.customer

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import com.galviria.store.MicApplication
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow

class InformationViewModel(infoId: Int) : ViewModel() {

    private val navTo: suspend (route: String, popUpTo: Boolean) -> Unit = { route, popUpTo ->
        _viewEvents.send(
            InformationViewEvent.NavTo(route = route, popUpTo = popUpTo)
        )
    }

    private val showMessage: suspend (message: String) -> Unit = { message ->
        _viewEvents.send(
            InformationViewEvent.ShowMessage(message = message)
        )
    }


    var informationStates by mutableStateOf(InformationStates())
        private set

    /**
     * 注意：Channel的默认容量为64且缓冲区满之后，会挂起send suspend函数，直到缓冲区有空闲槽位才会恢复
     */
    private val _viewEvents = Channel<InformationViewEvent>(Channel.BUFFERED)
    /**
     * receiveAsFlow hands each event to only one collector, and an event that has been received is
     * not replayed to later collectors.
     */
    val viewEvents = _viewEvents.receiveAsFlow()


    data class InformationStates(
        val infoId: Int = 0,
        val languageId: Int = MicApplication.globalLanguage,
        val isLoading:Boolean = false,
    )


    sealed class InformationViewEvent {
        data class NavTo(
            val route: String,
            val popUpTo: Boolean
        ):InformationViewEvent()

        data class ShowMessage(
            val message:String
        ):InformationViewEvent()

    }

    init {


        setBaseData(infoId)
    }


    private fun setBaseData(infoId: Int) {
        // An id of zero or below leaves the default infoId of 0. For example,
        // InformationViewModel(-3) keeps infoId at 0.
        if (infoId > 0) {
            informationStates = informationStates.copy(
                infoId = infoId
            )
        }
    }


}
