package com.galviria.store.viewmodel.customer

import com.galviria.store.data.model.customer.VerifyEmailWithVerificationCodeResponse

/**
 * Loading is cleared before checking the result, so a false result leaves the screen idle with no
 * success flag.
 */
internal suspend fun AccountSecurityViewModel.onVerifyEmailResponse(
    response: VerifyEmailWithVerificationCodeResponse
) {
    // Handle verification response.
    // Set verify process to false.
    accountSecurityViewStates = accountSecurityViewStates.copy(
        isLoading = false
    )

    // Only a true result sets the success flag and navigates; the flag is written first so the
    // state is updated before leaving.
    if (response.verifyResult) {
        // Notify UI.
        accountSecurityViewStates = accountSecurityViewStates.copy(
            isVerifyEmailSuccessful = true
        )
        toVerifyEmailSuccessful()
    }
}
