/*
 * Start hook for registration with a verification code that sets isLoading to true on a copy of
 * the state; the collector is unused.
 */
package com.galviria.store.viewmodel.customer

import com.galviria.store.data.model.customer.RegisterResponse
import kotlinx.coroutines.flow.FlowCollector

class RegisterWithVerificationCodeOnStart(private val viewModel: LoginOrRegisterViewModel) {

    suspend operator fun invoke(collector: FlowCollector<RegisterResponse>) {
        viewModel.loginOrRegisterStates = viewModel.loginOrRegisterStates.copy(
            isLoading = true
        )
    }

}
