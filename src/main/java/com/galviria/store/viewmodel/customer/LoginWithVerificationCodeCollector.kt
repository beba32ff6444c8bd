/*
 * Takes each verification-code login response, clears the loading flag on the view model's state,
 * and then hands the response to resolveLoginResponse.
 */
package com.galviria.store.viewmodel.customer

import com.galviria.store.data.model.customer.LoginResponse
import kotlinx.coroutines.flow.FlowCollector

class LoginWithVerificationCodeCollector(private val viewModel: LoginOrRegisterViewModel):
    FlowCollector<LoginResponse> {

    override suspend fun emit(value: LoginResponse) {
        // The flag is cleared first, so the state no longer shows loading when
        // resolveLoginResponse runs.
        viewModel.loginOrRegisterStates = viewModel.loginOrRegisterStates.copy(
            isLoading = false
        )
        viewModel.resolveLoginResponse(value)
    }

}
