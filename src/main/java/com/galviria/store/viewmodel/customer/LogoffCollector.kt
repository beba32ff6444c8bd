/*
 * Handles a logoff response in a fixed order: passes it to the view model first, then clears
 * loading, then navigates.
 */
package com.galviria.store.viewmodel.customer

import com.galviria.store.data.model.customer.LogoffResponse
import kotlinx.coroutines.flow.FlowCollector

private class LogoffCollector(
    private val viewModel: SettingViewModel
) : FlowCollector<LogoffResponse> {
    override suspend fun emit(value: LogoffResponse) {
        viewModel.resolveLogoffResponse(value)
        viewModel.settingStates = viewModel.settingStates.copy(
            isLoading = false
        )
        // Navigation to the "customerCenter" route with the flag true comes last, after the
        // response and loading state are applied.
        viewModel.navTo("customerCenter", true)
    }
}
