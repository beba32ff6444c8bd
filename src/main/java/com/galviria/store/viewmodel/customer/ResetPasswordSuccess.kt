/*
 * Completion handler for the password reset flow that sets the view state's success flag to true;
 * the collector argument is not read.
 */
package com.galviria.store.viewmodel.customer

import com.galviria.store.data.model.customer.ResetPasswordWithVerificationCodeResponse
import kotlinx.coroutines.flow.FlowCollector

internal class ResetPasswordSuccess (private val viewModel: AccountSecurityViewModel) {
    suspend operator fun invoke(collector: FlowCollector<ResetPasswordWithVerificationCodeResponse>) {
        viewModel.accountSecurityViewStates = viewModel.accountSecurityViewStates.copy (isSuccessful = true)
    }
}
