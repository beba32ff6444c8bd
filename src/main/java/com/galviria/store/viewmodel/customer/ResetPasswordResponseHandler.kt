package com.galviria.store.viewmodel.customer

import com.galviria.store.data.model.customer.VerifyResetPasswordResponse

/**
 * Loading is cleared first; navigation to the reset screen happens only when verification passes.
 */
internal suspend fun AccountSecurityViewModel.onVerifyResetPasswordResponse(
    response: VerifyResetPasswordResponse
) {
    // Handle verification response.
    // Set verify process to false.
    accountSecurityViewStates = accountSecurityViewStates.copy(
        isLoading = false,
    )

    if (response.verifyResult) {
        // Notify UI.
        toResetPassword()
    }
}
