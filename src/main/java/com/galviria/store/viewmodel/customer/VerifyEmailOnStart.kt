package com.galviria.store.viewmodel.customer

import com.galviria.store.data.model.customer.VerifyEmailWithVerificationCodeResponse
import kotlinx.coroutines.flow.FlowCollector

/**
 * Marks the email verification as in progress; the collector is unused here and nothing is
 * emitted.
 */
internal suspend fun AccountSecurityViewModel.onVerifyEmailStart(
    collector: FlowCollector<VerifyEmailWithVerificationCodeResponse>
) {
    // Handle start of verification.
    // Set verify process to true.
    accountSecurityViewStates = accountSecurityViewStates.copy(
        isLoading = true
    )
}
