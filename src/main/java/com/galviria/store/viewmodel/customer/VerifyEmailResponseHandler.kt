package com.galviria.store.viewmodel.customer

import com.galviria.store.data.model.customer.VerifyEmailWithVerificationCodeResponse

/**
 * Loading is cleared before checking the result, so a false result leaves the screen idle on its
 * code step.
 */
internal suspend fun AccountSecurityViewModel.onVerifyEmailResponse(
    response: VerifyEmailWithVerificationCodeResponse
) {
    // Handle verification response.
    // Set verify process to false.
    accountSecurityViewStates = accountSecurityViewStates.copy(
        isLoading = false
    )

    // Only a true result moves on to the success step.
    if (response.verifyResult) {
        toVerifyEmailSuccessful()
    }
}
