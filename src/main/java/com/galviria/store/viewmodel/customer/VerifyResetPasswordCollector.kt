/*
 * Builds a collector for reset-password verification responses that ends loading on each response.
 */
package com.galviria.store.viewmodel.customer

import com.galviria.store.data.model.customer.VerifyResetPasswordResponse
import kotlinx.coroutines.flow.FlowCollector

fun LoginOrRegisterViewModel.verifyResetPasswordCollector() = FlowCollector<VerifyResetPasswordResponse> {
    loginOrRegisterStates =
        loginOrRegisterStates.copy(isLoading = false)
    // A false verifyResult only clears loading, and processContinue is not called.
    if (it.verifyResult) {
        processContinue(3, 3)
    }
}
