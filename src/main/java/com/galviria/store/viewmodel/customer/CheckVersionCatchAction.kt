/*
 * When the version check flow throws, copies the setting state with isLoading false so loading
 * stops; no message is shown to the user.
 */
package com.galviria.store.viewmodel.customer

import com.galviria.store.data.model.customer.CheckVersionResponse
import kotlinx.coroutines.flow.FlowCollector

private class CheckVersionCatchAction(
    private val viewModel: SettingViewModel
) {
    suspend operator fun invoke(collector: FlowCollector<CheckVersionResponse>, e: Throwable) {
        viewModel.settingStates = viewModel.settingStates.copy(isLoading = false)
    }
}
