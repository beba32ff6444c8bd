/*
 * When the register-with-verification-code request fails, sets isLoading to false in the shared
 * view model state; the thrown error is not inspected.
 */
package com.galviria.store.viewmodel.customer

import com.galviria.store.data.model.customer.RegisterResponse

import kotlinx.coroutines.flow.FlowCollector

class RegisterWithVerificationCodeErrorHandler(private val model: LoginOrRegisterViewModel) {

    suspend operator fun invoke(collector: FlowCollector<RegisterResponse>, e: Throwable) {
        model.loginOrRegisterStates = model.loginOrRegisterStates.copy(
            isLoading = false
        )
    }
}
