/*
 * Marks reset password verification as running when its flow starts, by storing a copy of the view
 * state with loading set.
 */
package com.galviria.store.viewmodel.customer

import com.galviria.store.data.model.customer.VerifyResetPasswordResponse
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun AccountSecurityViewModel.onVerifyResetPasswordStart(
    collector: FlowCollector<VerifyResetPasswordResponse>
) {
    // Set verify process to true.
    accountSecurityViewStates = accountSecurityViewStates.copy(
        isLoading = true,
    )
}
