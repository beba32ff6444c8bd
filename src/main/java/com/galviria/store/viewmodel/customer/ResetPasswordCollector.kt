package com.galviria.store.viewmodel.customer

import com.galviria.store.data.model.customer.ResetPasswordWithVerificationCodeResponse
import kotlinx.coroutines.flow.FlowCollector

internal class ResetPasswordCollector (private val viewModel: AccountSecurityViewModel): FlowCollector<ResetPasswordWithVerificationCodeResponse> {
    override suspend fun emit(response: ResetPasswordWithVerificationCodeResponse) {
        // Cleared on each emission, so success only shows after the flow completes.
        viewModel.accountSecurityViewStates = viewModel.accountSecurityViewStates.copy (isSuccessful = false)
        // Navigation to the success step happens only when the server reports the reset succeeded.
        if (response.resetResult)
            viewModel.toResetPasswordSuccessful ()
    }
}
