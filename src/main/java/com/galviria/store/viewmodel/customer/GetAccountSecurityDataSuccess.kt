/*
 * Completion handler for the account security data flow that sets the success flag to true without
 * reading the collector it is given.
 */
package com.galviria.store.viewmodel.customer

import com.galviria.store.data.model.customer.GetAccountSecurityDataResponse
import kotlinx.coroutines.flow.FlowCollector

internal class GetAccountSecurityDataSuccess (private val viewModel: AccountSecurityViewModel) {
    suspend operator fun invoke(collector: FlowCollector<GetAccountSecurityDataResponse>) {
        viewModel.accountSecurityViewStates = viewModel.accountSecurityViewStates.copy (isSuccessful = true)
    }
}
