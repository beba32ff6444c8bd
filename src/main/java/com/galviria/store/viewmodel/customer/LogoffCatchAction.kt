/*
 * When the logoff flow throws, only the loading flag is cleared; the response handling and
 * navigation in LogoffCollector do not happen.
 */
package com.galviria.store.viewmodel.customer

import com.galviria.store.data.model.customer.LogoffResponse
import kotlinx.coroutines.flow.FlowCollector

private class LogoffCatchAction(
    private val viewModel: SettingViewModel
) {
    suspend operator fun invoke(collector: FlowCollector<LogoffResponse>, e: Throwable) {
        viewModel.settingStates = viewModel.settingStates.copy(isLoading = false)
    }
}
