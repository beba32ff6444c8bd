/*
 * Error handler for the close-account flow: whatever is thrown, it marks the view state
 * unsuccessful and ignores both arguments.
 */
package com.galviria.store.viewmodel.customer

import com.galviria.store.data.model.customer.CloseAccountResponse
import kotlinx.coroutines.flow.FlowCollector

internal class CloseAccountFailure (private val viewModel: AccountSecurityViewModel) {
    suspend operator fun invoke(collector: FlowCollector<CloseAccountResponse>, e: Throwable) {
        viewModel.accountSecurityViewStates = viewModel.accountSecurityViewStates.copy (isSuccessful = false)
    }
}
