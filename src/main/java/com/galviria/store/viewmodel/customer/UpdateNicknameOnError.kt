/*
 * Clears the nickname view model's loading flag when the update flow fails; its function type
 * matches a Flow catch handler.
 */
package com.galviria.store.viewmodel.customer

import com.galviria.store.data.model.customer.NicknameEditResponse
import kotlinx.coroutines.flow.FlowCollector

internal class UpdateNicknameOnError(
    private val viewModel: NicknameEditViewModel
) : suspend (FlowCollector<NicknameEditResponse>, Throwable) -> Unit {

    /**
     * Nothing is emitted here, so the success collector's goBack is not reached.
     */
    override suspend fun invoke(collector: FlowCollector<NicknameEditResponse>, cause: Throwable) {
        viewModel.nicknameViewStates = viewModel.nicknameViewStates.copy(
            isLoading = false
        )
    }
}
