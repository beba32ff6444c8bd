/*
 * Error handler for the account security data flow; any throwable only clears the view state's
 * success flag, and neither argument is read.
 */
package com.galviria.store.viewmodel.customer

import com.galviria.store.data.model.customer.GetAccountSecurityDataResponse
import kotlinx.coroutines.flow.FlowCollector

internal class GetAccountSecurityDataFailure (private val viewModel: AccountSecurityViewModel) {
    suspend operator fun invoke(collector: FlowCollector<GetAccountSecurityDataResponse>, e: Throwable) {
        viewModel.accountSecurityViewStates = viewModel.accountSecurityViewStates.copy (isSuccessful = false)
    }
}
