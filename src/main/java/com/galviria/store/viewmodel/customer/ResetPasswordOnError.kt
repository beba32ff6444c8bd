/*
 * Ends reset password verification when its flow fails, clearing the loading flag so the screen
 * stops showing progress.
 */
package com.galviria.store.viewmodel.customer

import com.galviria.store.data.model.customer.VerifyResetPasswordResponse
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun AccountSecurityViewModel.onVerifyResetPasswordError(
    collector: FlowCollector<VerifyResetPasswordResponse>,
    exception: Throwable
) {
    // Handle error.
    // Set verify process to false.
    accountSecurityViewStates = accountSecurityViewStates.copy(
        isLoading = false,
    )
}
