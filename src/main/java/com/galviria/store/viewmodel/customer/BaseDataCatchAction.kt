/*
 * Clears the loading flag in the view model's setting state when the base data flow throws, so
 * loading does not stay on after a failure.
 */
package com.galviria.store.viewmodel.customer

import kotlinx.coroutines.flow.FlowCollector

private class BaseDataCatchAction(
    private val viewModel: SettingViewModel
) {
    suspend operator fun invoke(collector: FlowCollector<SettingViewModel.BaseData>, e: Throwable) {
        viewModel.settingStates = viewModel.settingStates.copy(isLoading = false)
    }
}
