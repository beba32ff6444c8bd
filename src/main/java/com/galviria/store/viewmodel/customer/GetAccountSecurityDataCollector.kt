/*
 * Collects account security data responses into the view state, clearing the success flag on every
 * emission.
 */
package com.galviria.store.viewmodel.customer

import com.galviria.store.data.model.customer.GetAccountSecurityDataResponse
import kotlinx.coroutines.flow.FlowCollector

internal class GetAccountSecurityDataCollector (private val viewModel: AccountSecurityViewModel): FlowCollector<GetAccountSecurityDataResponse> {
    override suspend fun emit(response: GetAccountSecurityDataResponse) {
        viewModel.accountSecurityViewStates = viewModel.accountSecurityViewStates.copy (isSuccessful = false)
        // Only status 100 copies the verification and newsletter fields; any other status leaves
        // them as they were, with the flag still cleared.
        if (response.status == 100)
            viewModel.accountSecurityViewStates = viewModel.accountSecurityViewStates.copy (isComesWithGoogle = response.isVerified, isInNewsletterList = response.newsletter)
    }
}
