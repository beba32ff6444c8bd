/*
 * Turns on the nickname view model's loading flag as the update flow starts, matching a Flow
 * onStart action.
 */
package com.galviria.store.viewmodel.customer

import com.galviria.store.data.model.customer.NicknameEditResponse
import kotlinx.coroutines.flow.FlowCollector

internal class UpdateNicknameOnStart(
    private val viewModel: NicknameEditViewModel
) : suspend (FlowCollector<NicknameEditResponse>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<NicknameEditResponse>) {
        // The success collector and the error handler both set this back to false.
        viewModel.nicknameViewStates = viewModel.nicknameViewStates.copy(
            isLoading = true
        )
    }
}
