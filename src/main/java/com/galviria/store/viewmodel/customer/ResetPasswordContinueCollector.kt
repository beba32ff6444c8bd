/*
 * Handles the reset-password-with-verification-code response by always setting isLoading to false,
 * then calling processContinue with 3 and 4 only when resetResult is true.
 */
package com.galviria.store.viewmodel.customer

import com.galviria.store.data.model.customer.ResetPasswordWithVerificationCodeResponse

import kotlinx.coroutines.flow.FlowCollector

class ResetPasswordContinueCollector(private val model: LoginOrRegisterViewModel) :
    FlowCollector<ResetPasswordWithVerificationCodeResponse> {

    override suspend fun emit(value: ResetPasswordWithVerificationCodeResponse) {
        model.loginOrRegisterStates = model.loginOrRegisterStates.copy(
            isLoading = false
        )

        // When resetResult is false, processContinue is not called and only the loading flag
        // changes.
        if (value.resetResult) {
            model.processContinue(
                3,
                4
            )
        }
    }
}
