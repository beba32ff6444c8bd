/*
 * Receives each register response, sets isLoading to false, then hands the response to the view
 * model to resolve.
 */
package com.galviria.store.viewmodel.customer

import com.galviria.store.data.model.customer.RegisterResponse

import kotlinx.coroutines.flow.FlowCollector

class RegisterWithVerificationCodeCollector(private val model: LoginOrRegisterViewModel) :
    FlowCollector<RegisterResponse> {

    override suspend fun emit(value: RegisterResponse) {
        // Loading is cleared before resolving, so it is already off if resolveRegisterResponse
        // throws.
        model.loginOrRegisterStates = model.loginOrRegisterStates.copy(
            isLoading = false
        )

        model.resolveRegisterResponse(value)
    }
}
