/*
 * Collects close-account responses: each emitted response first clears the view state's success
 * flag, then goes to the view model to be resolved.
 */
package com.galviria.store.viewmodel.customer

import com.galviria.store.data.model.customer.CloseAccountResponse
import kotlinx.coroutines.flow.FlowCollector

internal class CloseAccountCollector (private val viewModel: AccountSecurityViewModel): FlowCollector<CloseAccountResponse> {
    override suspend fun emit(response: CloseAccountResponse) {
        viewModel.accountSecurityViewStates = viewModel.accountSecurityViewStates.copy (isSuccessful = false)
        viewModel.resolveCloseAccountResponse (response = response)
    }
}
