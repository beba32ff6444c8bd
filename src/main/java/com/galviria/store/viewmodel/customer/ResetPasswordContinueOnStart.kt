/*
 * Start hook of the reset-password continue request; it sets isLoading to true, which
 * ResetPasswordContinueCollector or ResetPasswordContinueErrorHandler later set back to false.
 */
package com.galviria.store.viewmodel.customer

import com.galviria.store.data.model.customer.ResetPasswordWithVerificationCodeResponse

import kotlinx.coroutines.flow.FlowCollector

class ResetPasswordContinueOnStart(private val model: LoginOrRegisterViewModel) {

    suspend operator fun invoke(collector: FlowCollector<ResetPasswordWithVerificationCodeResponse>) {
        model.loginOrRegisterStates = model.loginOrRegisterStates.copy(
            isLoading = true
        )
    }
}
