/*
 * Sets isLoading true in the view model's setting state for the version check;
 * CheckVersionCollector and CheckVersionCatchAction set it back to false.
 */
package com.galviria.store.viewmodel.customer

import com.galviria.store.data.model.customer.CheckVersionResponse
import kotlinx.coroutines.flow.FlowCollector

private class CheckVersionStartAction(
    private val viewModel: SettingViewModel
) {
    suspend operator fun invoke(collector: FlowCollector<CheckVersionResponse>) {
        viewModel.settingStates = viewModel.settingStates.copy(isLoading = true)
    }
}
