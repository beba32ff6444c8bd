/*
 * Reads an events response and turns each event into view-model state: type 1 opens the smash-eggs
 * dialog, and type 2 fills the member-day box and starts its countdown. Other types are ignored,
 * and nothing happens unless status is 100.
 */
package com.galviria.store.viewmodel.product

import com.galviria.store.data.model.events.GetEventsResponse
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

internal class EventsCollector(
    private val viewModel: ProductDetailViewModel
) : FlowCollector<GetEventsResponse> {
    override suspend fun emit(value: GetEventsResponse) {
        if (value.status != 100 || value.eventsList.isEmpty()) return
        value.eventsList.forEach { event ->
            when (event.eventType) {
                1 -> {
                    // The delay suspends this collector, so each type 1 event holds back the
                    // events after it by one second.
                    delay(1000L)
                    viewModel.eventSmashEggsStates = viewModel.eventSmashEggsStates.copy(
                        showSmashEggsDialog = true,
                        eventId = event.eventId,
                        eventType = event.eventType,
                        smashEggsDisplay = true
                    )
                }

                2 -> {
                    // return@forEach skips only this event, so preorder values 1 and 2 get no
                    // member-day box.
                    if (viewModel.productDetailViewStates.isPreorder == 1 ||
                        viewModel.productDetailViewStates.isPreorder == 2
                    ) return@forEach
                    // The event counts as started once startTimeLeft is 0 or less. For example,
                    // start 0 and end 3600 shows a running event that has an hour left.
                    if (event.startTimeLeft > 0 || event.endTimeLeft > 0) {
                        viewModel.eventMemberDayStates = viewModel.eventMemberDayStates.copy(
                            showMemberDayBox = event.isEnabled,
                            eventId = event.eventId,
                            eventType = event.eventType,
                            eventIsStarted = event.startTimeLeft <= 0,
                            starTimeLeft = event.startTimeLeft,
                            endTimeLeft = event.endTimeLeft,
                        )
                        viewModel.memberDayCountDown()
                    }
                }
            }
        }
    }
}
