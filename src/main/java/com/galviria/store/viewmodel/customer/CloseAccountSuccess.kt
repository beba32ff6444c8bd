/*
 * Completion handler for the close-account flow that sets the view state's success flag to true,
 * ignoring the collector it receives.
 */
package com.galviria.store.viewmodel.customer

import com.galviria.store.data.model.customer.CloseAccountResponse
import kotlinx.coroutines.flow.FlowCollector

internal class CloseAccountSuccess (private val viewModel: AccountSecurityViewModel) {
    suspend operator fun invoke(collector: FlowCollector<CloseAccountResponse>) {
        viewModel.accountSecurityViewStates = viewModel.accountSecurityViewStates.copy (isSuccessful = true)
    }
}
