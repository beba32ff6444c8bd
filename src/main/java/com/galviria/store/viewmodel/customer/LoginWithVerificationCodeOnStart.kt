/*
 * Start hook for verification-code login that sets isLoading to true, which the matching collector
 * and error hook later set back to false.
 */
package com.galviria.store.viewmodel.customer

import com.galviria.store.data.model.customer.LoginResponse
import kotlinx.coroutines.flow.FlowCollector

class LoginWithVerificationCodeOnStart(private val viewModel: LoginOrRegisterViewModel) {

    suspend operator fun invoke(collector: FlowCollector<LoginResponse>) {
        viewModel.loginOrRegisterStates = viewModel.loginOrRegisterStates.copy(
            isLoading = true
        )
    }

}
