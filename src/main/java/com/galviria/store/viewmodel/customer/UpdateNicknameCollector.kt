/*
 * Handles each successful nickname-edit response by saving the returned nickname through
 * CustomerRepository, clearing the view model's loading flag, then navigating back.
 */
package com.galviria.store.viewmodel.customer

import com.galviria.store.data.model.customer.NicknameEditResponse
import com.galviria.store.data.repository.CustomerRepository
import kotlinx.coroutines.flow.FlowCollector

internal class UpdateNicknameCollector(
    private val viewModel: NicknameEditViewModel
) : FlowCollector<NicknameEditResponse> {

    override suspend fun emit(value: NicknameEditResponse) {
        CustomerRepository.saveCustomerNickname(value.nickname)
        viewModel.nicknameViewStates = viewModel.nicknameViewStates.copy(
            isLoading = false
        )
        // Runs last, so the saved nickname and cleared loading state are already in place.
        viewModel.goBack()
    }
}
