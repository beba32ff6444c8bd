/*
 * Failure path of the reset-password continue request: whatever error arrives, it sets isLoading
 * back to false in the view model's shared state.
 */
package com.galviria.store.viewmodel.customer

import com.galviria.store.data.model.customer.ResetPasswordWithVerificationCodeResponse

import kotlinx.coroutines.flow.FlowCollector

class ResetPasswordContinueErrorHandler(private val model: LoginOrRegisterViewModel) {

    suspend operator fun invoke(
        collector: FlowCollector<ResetPasswordWithVerificationCodeResponse>,
        e: Throwable
    ) {
        model.loginOrRegisterStates = model.loginOrRegisterStates.copy(
            isLoading = false
        )
    }
}
