/*
 * Swallows any error from the events flow and emits nothing, so no event state changes.
 */
package com.galviria.store.viewmodel.product

import com.galviria.store.data.model.events.GetEventsResponse
import kotlinx.coroutines.flow.FlowCollector

internal class EventsErrorHandler {
    suspend operator fun invoke(collector: FlowCollector<GetEventsResponse>, e: Throwable) {
        // treat as no events
    }
}
