/*
 * Marks the setting state as loading for the logoff request; LogoffCollector and LogoffCatchAction
 * are the two places that clear it.
 */
package com.galviria.store.viewmodel.customer

import com.galviria.store.data.model.customer.LogoffResponse
import kotlinx.coroutines.flow.FlowCollector

private class LogoffStartAction(
    private val viewModel: SettingViewModel
) {
    suspend operator fun invoke(collector: FlowCollector<LogoffResponse>) {
        viewModel.settingStates = viewModel.settingStates.copy(isLoading = true)
    }
}
