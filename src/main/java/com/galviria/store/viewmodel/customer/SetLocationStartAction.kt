/*
 * Start block for the location flow that sets isLoading to true, which SetLocationCollector and
 * SetLocationErrorAction later clear.
 */
package com.galviria.store.viewmodel.customer

import com.galviria.store.data.model.location.LocationSetResponse

import kotlinx.coroutines.flow.FlowCollector

class SetLocationStartAction(
    private val model: SettingViewModel,
) : suspend (FlowCollector<LocationSetResponse>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<LocationSetResponse>) {
        model.settingStates = model.settingStates.copy(isLoading = true)
    }
}
