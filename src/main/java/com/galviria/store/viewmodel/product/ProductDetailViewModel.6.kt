package com.galviria.store.viewmodel.product

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galviria.store.MicApplication
import com.galviria.store.R
import com.galviria.store.data.model.events.GetEventsRequest
import com.galviria.store.data.model.events.SmashEggsSendEmailRequest
import com.galviria.store.data.model.product.SaveProductArrivalNotificationRequest
import com.galviria.store.data.model.ugc.SubmitUgcDataRequest
import com.galviria.store.data.repository.EventsRepository
import com.galviria.store.data.repository.ProductRepository
import com.galviria.store.data.repository.UgcRepository
import com.galviria.store.util.commonCatch
import com.galviria.store.util.isEmail
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

class ProductDetailViewModel(
    internal val showMessage: suspend (String) -> Unit,
    private val navTo: suspend (String) -> Unit
) : ViewModel() {

    /*[action]*/
    private fun submitUgcData() {
        // The report is submitted only when type, content type and content id are all positive; a
        // zero or negative value means nothing was selected, and the call is silently skipped.
        if (
            ugcStates.ugcType > 0 &&
                ugcStates.contentType > 0 &&
                ugcStates.contentId > 0
        ) {
            viewModelScope.launch {
                // Login state is read inside the coroutine, at launch time, so a guest is sent to
                // the login route instead of having the request fail on the server.
                when (MicApplication.globalLoginState) {
                    true -> {
                        val request =
                            SubmitUgcDataRequest(
                                ugcType = ugcStates.ugcType,
                                contentType = ugcStates.contentType,
                                contentId = ugcStates.contentId,
                                reason = ugcStates.reason
                            )
                        UgcRepository.submitUgcData(request = request)
                            .onStart { submitUgcDataOnStart() }
                            .commonCatch(
                                showMessage = showMessage,
                                catch = { submitUgcDataCatch() }
                            )
                            .collect { submitUgcDataCollector() }
                    }

                    else -> navTo("login")
                }
            }
        }
    }

    private fun saveProductArrivalNotification() {
        // An arrival notification is offered only while sellingStatus is 0; any other status makes
        // this a no-op.
        if (productDetailViewStates.sellingData.sellingStatus == 0) {
            viewModelScope.launch {
                when (MicApplication.globalLoginState) {
                    true -> {
                        val request =
                            SaveProductArrivalNotificationRequest(
                                productId =
                                    if (productDetailViewStates.childProductId > 0) {
                                        productDetailViewStates.childProductId
                                    } else {
                                        productDetailViewStates.productId
                                    }
                            )
                        ProductRepository.saveProdcutArrivalNotification(request = request)
                            .onStart { saveProductArrivalNotificationOnStart() }
                            .commonCatch(
                                showMessage = showMessage,
                                catch = { saveProductArrivalNotificationCatch() }
                            )
                            .collect { saveProductArrivalNotificationCollector() }
                    }

                    // Unlike submitUgcData, this branch matches false explicitly, which covers
                    // every value of a Boolean.
                    false -> navTo("login")
                }
            }
        }
    }

    /*[event]*/
    internal fun getEvents() {
        viewModelScope.launch {
            // The page is fixed at 2 and the id at 0 for this lookup; only the token varies
            // between calls.
            GetEventsRequest(
                page = 2,
                id = 0,
                firebaseToken = eventSmashEggsStates.firebaseToken
            )
                .let { request ->
                    EventsRepository.getEvents(request = request)
                        .commonCatch(
                            showMessage = showMessage,
                            catch = {}
                        )
                        .collect { getEventsCollector() }
                }
        }
    }

    private fun getSmashEggsResult() {
        // An eventId of 0 or less means no event is loaded, so the result is never requested.
        if (eventSmashEggsStates.eventId > 0) {
            viewModelScope.launch {
                EventsRepository.getSmashEggsResult(eventId = eventSmashEggsStates.eventId)
                    .onStart { getSmashEggsResultOnStart() }
                    .commonCatch(
                        showMessage = showMessage,
                        catch = { getSmashEggsResultCatch() }
                    )
                    .collect { getSmashEggsResultCollector() }
            }
        }
    }

    private fun smashEggsSendEmail() {
        // Nothing is sent and no message is shown when the stored email fails isEmail; the dialog
        // simply stays as it is.
        if (isEmail(eventSmashEggsStates.email)) {
            viewModelScope.launch {
                SmashEggsSendEmailRequest(
                    eventId = eventSmashEggsStates.eventId,
                    email = eventSmashEggsStates.email,
                    firebaseToken = eventSmashEggsStates.firebaseToken
                )
                    .also { request ->
                        EventsRepository.smashEggsSendEmail(request = request)
                            .onStart { smashEggsSendEmailOnStart() }
                            .commonCatch(
                                showMessage = showMessage,
                                catch = { smashEggsSendEmailCatch() }
                            )
                            .collect { smashEggsSendEmailCollector() }
                    }
            }
        }
    }

    /*[event.ui]*/
    private fun updateSmashEggsEmail(email: String) {

        eventSmashEggsStates = eventSmashEggsStates.copy(email = email)

        // Validity is always recomputed from the email just stored, so emailError tracks the
        // current text on every keystroke, including an empty string.
        eventSmashEggsStates =
            if (isEmail(eventSmashEggsStates.email)) {
                eventSmashEggsStates.copy(emailError = false)
            } else {
                eventSmashEggsStates.copy(emailError = true)
            }
    }

    private fun clearSmashEggsEmail() {
        // An empty email is marked as an error immediately, so the send action stays blocked until
        // a valid address is typed.
        eventSmashEggsStates =
            eventSmashEggsStates.copy(
                email = "",
                emailError = true
            )
    }

    private fun closeSmashEggsDialog() {
        // Closing clears both the subscription and the cache flags, so the event is not restored
        // later.
        eventSmashEggsStates =
            eventSmashEggsStates.copy(
                isSubscribed = false,
                showDialog = false,
                cacheSmashEggs = false,
                showEventButton = false,
                isLoading = false
            )
    }

    private fun retrySmashEggs() {
        // Retrying only hides the dialog and keeps isSubscribed and cacheSmashEggs set, so the
        // event can be restored.
        eventSmashEggsStates =
            eventSmashEggsStates.copy(
                isSubscribed = true,
                showDialog = false,
                cacheSmashEggs = true,
                showEventButton = false,
                isLoading = false
            )
    }

    /*[action.ui]*/
    private fun copyWebUrlToClipboard() {
        viewModelScope.launch {
            // The application context is used so that the message string does not depend on a
            // screen that may already be gone.
            MicApplication.context
                .getString(R.string.text_copied_to_clipboard)
                .let { message ->
                    showMessage(message)
                }
        }
    }
}
