/*
 * Ends email code verification when its flow fails: the view state is replaced by a copy with
 * loading cleared, and its other fields stay as they were.
 */
package com.galviria.store.viewmodel.customer

import com.galviria.store.data.model.customer.VerifyEmailWithVerificationCodeResponse
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun AccountSecurityViewModel.onVerifyEmailError(
    collector: FlowCollector<VerifyEmailWithVerificationCodeResponse>,
    exception: Throwable
) {
    // Handle error.
    // Set verify process to false.
    accountSecurityViewStates = accountSecurityViewStates.copy(
        isLoading = false
    )
}
