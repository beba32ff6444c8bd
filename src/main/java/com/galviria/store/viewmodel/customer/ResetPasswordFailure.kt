/*
 * Error handler for the password reset flow: whatever is thrown, it clears the view state's
 * success flag and ignores both the collector and the throwable.
 */
package com.galviria.store.viewmodel.customer

import com.galviria.store.data.model.customer.ResetPasswordWithVerificationCodeResponse
import kotlinx.coroutines.flow.FlowCollector

internal class ResetPasswordFailure (private val viewModel: AccountSecurityViewModel) {
    suspend operator fun invoke(collector: FlowCollector<ResetPasswordWithVerificationCodeResponse>, e: Throwable) {
        viewModel.accountSecurityViewStates = viewModel.accountSecurityViewStates.copy (isSuccessful = false)
    }
}
