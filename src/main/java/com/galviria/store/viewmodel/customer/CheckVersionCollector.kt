/*
 * Handles a version check result by ending loading first and then either flagging a new version in
 * state or showing a message.
 */
package com.galviria.store.viewmodel.customer

import com.galviria.store.MicApplication
import com.galviria.store.R
import com.galviria.store.data.model.customer.CheckVersionResponse
import kotlinx.coroutines.flow.FlowCollector

internal class CheckVersionCollector(
    private val viewModel: SettingViewModel
) : FlowCollector<CheckVersionResponse> {
    override suspend fun emit(value: CheckVersionResponse) {
        viewModel.settingStates = viewModel.settingStates.copy(isLoading = false)
        // Only ever sets newVersion to true; a false result leaves any earlier true value in state
        // untouched.
        if (value.newVersion) {
            viewModel.settingStates = viewModel.settingStates.copy(newVersion = true)
        } else {
            // The text is read from a string resource through the application context.
            viewModel.showMessage(
                MicApplication.context.getString(R.string.text_already_latest_version)
            )
        }
    }
}
