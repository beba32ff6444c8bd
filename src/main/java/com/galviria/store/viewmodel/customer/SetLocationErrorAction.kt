/*
 * Error handler for the location flow that only sets isLoading to false and ignores the collector
 * and throwable, so stored location data stays as it was.
 */
package com.galviria.store.viewmodel.customer

import com.galviria.store.data.model.location.LocationSetResponse

import kotlinx.coroutines.flow.FlowCollector

class SetLocationErrorAction(
    private val model: SettingViewModel,
) : suspend (FlowCollector<LocationSetResponse>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<LocationSetResponse>, e: Throwable) {
        model.settingStates = model.settingStates.copy(isLoading = false)
    }
}
