/*
 * Marks the view model's setting state as loading by copying it with isLoading set to true.
 */
package com.galviria.store.viewmodel.customer

import kotlinx.coroutines.flow.FlowCollector

private class BaseDataStartAction(
    private val viewModel: SettingViewModel
) {
    suspend operator fun invoke(collector: FlowCollector<SettingViewModel.BaseData>) {
        viewModel.settingStates = viewModel.settingStates.copy(isLoading = true)
    }
}
